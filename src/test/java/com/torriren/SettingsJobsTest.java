/*
 * Drives HomeActivity through the side drawer to the settings, more, what's new, chat login and
 * feed request screens, and through the roster to the rating dialog. Each test then checks what
 * the action left behind: preference flags, the intent handed to the next activity, loaded web
 * addresses, toasts and snackbar texts. Most tests begin with start(), which sets the home field
 * that tap, fromDrawer, back and started all read, so those helpers must come after it. started()
 * pops the next recorded intent, so each call consumes one and the order of taps matters.
 */
package com.torriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.activity.HomeActivity;
import com.torriren.chat.ChatLoginFragment;
import com.torriren.dialog.RatingDialog;
import com.torriren.fragment.AGBFragment;
import com.torriren.fragment.AboutUSFragment;
import com.torriren.fragment.ChatDialogFragment;
import com.torriren.fragment.DrawerFragment;
import com.torriren.fragment.ImprintFragment;
import com.torriren.fragment.MoreFragment;
import com.torriren.fragment.NewRequestFeedStepOne;
import com.torriren.fragment.NewRequestFeedStepTwo;
import com.torriren.fragment.NewsDetailFragment;
import com.torriren.fragment.NewsFragment;
import com.torriren.fragment.SettingFragment;
import com.torriren.fragment.WhatsNewFragment;
import com.torriren.model.NewsModel;
import com.torriren.util.Constants;
import com.torriren.util.Preference;
import com.torriren.util.Utils;
import com.torriren.webservice.WSConstants;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Function;

/**
 * The side menu's settings, more, what's new and feed request screens, the web pages, and the
 * rating dialog, reached as a user reaches them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Store address that both the rate entry in More and a five-star rating are expected to open,
     * compared against the started intent's data string.
     */
    private static final String STORE = "market://details?id=com.torriren";

    /**
     * Rule that supplies the app; setUp calls settled() on it before every test body, and launch()
     * returns the HomeActivity each test drives.
     */
    @Rule
    public final LaunchedApp device = new LaunchedApp();
    /**
     * Set by start() and read by the helpers below, so calling any of them before start() fails on
     * a null home.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        device.settled();
        // as the first run leaves them
        Preference.getInstance().setEnglishNews(true);
        Preference.getInstance().setGermanNews(true);
    }

    private NewsFragment start() {
        // Keeps the launched activity in the field, then blocks until the news screen on top holds
        // at least one article, so tests can index newsList.get(0) and read article languages.
        home = device.launch();
        // The first screen after launch is expected to be the news list; the cast fails otherwise.
        NewsFragment news = (NewsFragment) home.getcurrentFragment();
        LaunchedApp.waitFor("the news", () -> !news.newsList.isEmpty());
        return news;
    }

    /** Taps a view past the one-second guards of the screens and returns the screen on top. */
    private Fragment tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        // Lets the click's queued work, such as fragment transactions, finish before the screen on
        // top is read.
        LaunchedApp.idle();
        return home.getcurrentFragment();
    }

    /**
     * Opens the drawer, waits, then lets the caller pick an entry view from the drawer fragment
     * and taps it through tap(), so the guard and the returned top screen apply; for example d ->
     * d.llSettings yields the SettingFragment.
     */
    private Fragment fromDrawer(Function<DrawerFragment, View> entry) {
        home.openDrawer();
        LaunchedApp.idle();
        return tap(entry.apply(home.drawerFragment));
    }

    /**
     * Sends a back press to HomeActivity and waits, which in these tests leaves the screen opened
     * last.
     */
    private void back() {
        home.onBackPressed();
        LaunchedApp.idle();
    }

    /**
     * Pops the next intent recorded as started by home; it returns null when none is left, which
     * the refused feed request test relies on.
     */
    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Checks the mail intent that the More, What's new and rating paths all start: a sendto
     * action, the feedback address, a subject beginning with Feedback and the shared body
     * constant.
     */
    private static void assertFeedbackMail(Intent mail) {
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@sportsapp.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback"));
        assertEquals(WSConstants.BVB_MAIL_BODY, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Looks up the snackbar text view from the root of the given view's window and returns its
     * text, or null when no snackbar is showing, so callers can poll for it.
     */
    private static String snackbar(View root) {
        TextView text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void theLanguageSwitchesChooseTheFeedsLanguages() {
        // setUp turns both language flags on, so English articles appear; turning English off and
        // going back leaves only German rows, and turning German off too leaves the list with no
        // rows.
        NewsFragment news = start();
        assertTrue(news.newsList.stream().anyMatch(n -> "en".equals(n.getLanguage())));
        SettingFragment settings = (SettingFragment) fromDrawer(d -> d.llSettings);
        assertTrue(settings.swShowEnglishNews.isChecked() && settings.swShowGermanNews.isChecked());

        // One tap flips the English switch off; going back returns to the news list, which must
        // then reload with the new flags.
        tap(settings.swShowEnglishNews);
        back();

        LaunchedApp.waitFor("the German news", () -> !news.newsList.isEmpty()
                && news.newsList.stream().allMatch(n -> "de".equals(n.getLanguage())));
        // with both switches off the list shows no rows
        settings = (SettingFragment) fromDrawer(d -> d.llSettings);
        tap(settings.swShowGermanNews);
        back();
        // Reads the RecyclerView adapter's item count, so the check is on the rows shown rather
        // than on the backing list.
        LaunchedApp.waitFor("the empty feed", () -> ((RecyclerView) news.getView().findViewById(R.id.rvNews))
                .getAdapter().getItemCount() == 0);
    }

    @Test
    public void theCountdownSwitchHidesAndShowsTheBubble() {
        // The widget flag is set before launch, so the switch starts checked and the floating
        // bubble starts visible.
        Preference.getInstance().setShowWidget(true);
        start();
        SettingFragment settings = (SettingFragment) fromDrawer(d -> d.llSettings);
        assertTrue(settings.swShowCountDown.isChecked());

        tap(settings.swShowCountDown);
        assertEquals(View.GONE, home.fab.getVisibility());
        // The second tap again moves the clock inside tap(), so the guard does not drop it; two
        // taps leave the bubble visible and the stored flag true.
        tap(settings.swShowCountDown);
        assertEquals(View.VISIBLE, home.fab.getVisibility());
        assertTrue(Preference.getInstance().isShowWidget());
    }

    @Test
    public void moreSendsTheFeedbackMailOpensTheStoreAndShowsTheVersion() {
        start();
        MoreFragment more = (MoreFragment) fromDrawer(d -> d.llMore);
        // Expects the version label, " 1.8, ", the build label and " 76" joined in that order, so
        // a change in version name, build number or separators breaks this check.
        assertEquals(home.getString(R.string.lbl_version) + " 1.8, " + home.getString(R.string.lbl_build) + " 76",
                ((TextView) more.getView().findViewById(R.id.tvVersion)).getText().toString());

        // Each tap starts one activity, and started() is read right after it, so the mail intent
        // and then the store intent are taken in order.
        tap(more.llMail);
        assertFeedbackMail(started());
        tap(more.llRateApp);
        assertEquals(STORE, started().getDataString());
    }

    @Test
    public void morePagesOpenImprintTermsAndAboutAndASecondTapWithinASecondIsDropped() {
        start();
        MoreFragment more = (MoreFragment) fromDrawer(d -> d.llMore);

        // tap() moves the clock before clicking Imprint; the AGB click below skips that, so it
        // lands inside the one-second guard and Imprint stays on top.
        assertTrue(tap(more.llImprint) instanceof ImprintFragment);
        more.llAGB.performClick(); // at once: dropped
        LaunchedApp.idle();
        assertTrue(home.getcurrentFragment() instanceof ImprintFragment);
        // Back from each page returns to More, so every following tap starts from the same screen.
        back();
        assertTrue(tap(more.llAGB) instanceof AGBFragment);
        back();
        assertTrue(tap(more.llAboutUS) instanceof AboutUSFragment);
        back();
        assertTrue(home.getcurrentFragment() instanceof MoreFragment);
    }

    @Test
    public void whatsNewShowsTheStorePageAndMailsFeedback() {
        start();
        WhatsNewFragment whatsNew = (WhatsNewFragment) fromDrawer(d -> d.llWhatsNew);
        // The shadow records the last address handed to the web view; What's new is expected to
        // point at the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.torriren", shadowOf(whatsNew.webView).getLastLoadedUrl());

        // The feedback button starts the same mail as More's mail entry.
        tap(whatsNew.btnLeaveFeedback);
        assertFeedbackMail(started());
    }

    @Test
    public void theArticleOpensInTheInAppBrowserWithShareRefreshCopyAndOpenWith() throws Exception {
        // Opens the first news row, then Read article, and builds the in-app browser from the
        // intent that tap recorded, since Robolectric only records started activities and does not
        // run them.
        NewsFragment news = start();
        RecyclerView rvNews = news.getView().findViewById(R.id.rvNews);
        NewsModel article = news.newsList.get(0); // the newest: a regular article
        // llTop inside the first row's view holder is the area whose tap opens the detail screen.
        NewsDetailFragment detail = (NewsDetailFragment) tap(rvNews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llTop));
        tap(detail.tvReadArticle);
        Intent open = started();
        InAppWebViewActivity browser = Robolectric.buildActivity(InAppWebViewActivity.class, open).setup().get();
        assertEquals(article.getUrl(), shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(article.getTitle(), browser.titleText.getText().toString());

        // a failed load shows the bundled error page; refresh loads the article again
        shadowOf(browser.webView).getWebViewClient().onReceivedError(browser.webView, -2, "offline", article.getUrl());
        // The web view client is expected to answer the reported error by loading the bundled
        // asset page in place of the article.
        assertEquals("file:///android_asset/error.html", shadowOf(browser.webView).getLastLoadedUrl());
        // Opens the asset itself to check its text, since the shadow records only the address that
        // was loaded.
        assertTrue(new String(browser.getAssets().open("error.html").readAllBytes()).contains("could not be loaded"));
        // As the checks below show, menu position 0 reloads the article, 1 shares it, 2 copies it
        // and 3 opens it elsewhere.
        menu(browser, 0);
        assertEquals(article.getUrl(), shadowOf(browser.webView).getLastLoadedUrl());

        menu(browser, 1);
        Intent share = shadowOf(browser).getNextStartedActivity();
        // The share intent is a chooser whose wrapped send intent sits under EXTRA_INTENT and
        // carries the article address as its text.
        assertEquals(article.getUrl(), share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        menu(browser, 2);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(article.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu(browser, 3);
        Intent openWith = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, openWith.getAction());
        assertEquals(article.getUrl(), openWith.getDataString());
    }

    /** Opens the browser's menu and picks its item at this position. */
    private void menu(InAppWebViewActivity browser, int position) {
        browser.menuImage.performClick();
        LaunchedApp.idle();
        // The menu shows as a popup window whose content is a ListView; the latest popup is taken,
        // so the menu must have just opened.
        ListView items = (ListView) shadowOf(device.app).getLatestPopupWindow().getContentView();
        // performItemClick needs a row view, so one is built from the adapter for the position;
        // the position also serves as the id argument.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        LaunchedApp.idle();
    }

    @Test
    public void theChatTermsOpenInTheWebDialog() {
        start();
        // With no chat login, the notification entry shows the chat login screen; the first
        // clickable span in its terms text opens the terms in a dialog.
        ChatLoginFragment login = (ChatLoginFragment) fromDrawer(d -> d.llNotification); // logged out
        TextView terms = login.getView().findViewById(R.id.tvTermAndCondition2);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        LaunchedApp.idle();

        ChatDialogFragment dialog = (ChatDialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(Constants.LIVE_CHAT_TERM_CONDITION_WEB_URL, shadowOf((WebView) dialog.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        dialog.getView().findViewById(R.id.ivClose).performClick();
        LaunchedApp.idle();
        // After the close tap the dialog counts as closed whether it is gone or just no longer
        // showing.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    /**
     * Clears the rated flag so the rating dialog may appear, opens the roster tab, taps its team
     * header icon, and returns the newest dialog Robolectric saw.
     */
    private RatingDialog ratingFromRoster() {
        Preference.getInstance().setAppRate(false);
        start();
        home.customTabView.llRoster.performClick();
        LaunchedApp.idle();
        tap(home.getcurrentFragment().getView().findViewById(R.id.header_ib_team));
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the stars and the review text, presses the positive button and waits; callers then
     * check toasts, flags and started intents.
     */
    private static void rate(RatingDialog dialog, float stars, String review) {
        ((SimpleRatingBar) dialog.findViewById(R.id.dialog_rating_rating_bar)).setRating(stars);
        ((TextView) dialog.findViewById(R.id.dialog_rating_feedback)).setText(review);
        dialog.findViewById(R.id.dialog_rating_button_positive).performClick();
        LaunchedApp.idle();
    }

    @Test
    public void aRatingBelowFiveGoesToTheServerMarksTheAppRatedAndOffersTheMail() {
        // Three stars: the dialog closes, the rated flag is set, and the feedback mail starts.
        RatingDialog dialog = ratingFromRoster();

        rate(dialog, 3, "More match photos, please ");

        // The flag is polled rather than checked at once, since it may be set only after the click
        // has returned.
        LaunchedApp.waitFor("the rated flag", () -> Preference.getInstance().isAppRating());
        assertFalse(dialog.isShowing());
        assertFeedbackMail(started());
    }

    @Test
    public void fiveStarsOpenTheStoreNoStarsAreRefusedAndARatedAppAsksNoMore() {
        RatingDialog dialog = ratingFromRoster();

        // Zero stars are refused with a toast and leave the dialog open and the app unrated.
        rate(dialog, 0, "");
        assertEquals("Rate at least 1 rating", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(Preference.getInstance().isAppRating());

        // Five stars open the store page, close the dialog and mark the app rated.
        rate(dialog, 5, "");
        assertEquals(STORE, started().getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(Preference.getInstance().isAppRating());
        // Once the app is rated, showRatingDialog opens nothing new, so the latest dialog is still
        // the first one.
        Utils.showRatingDialog(home);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFeedRequestGoesToTheServerAndByMail() {
        start();
        NewRequestFeedStepOne one = (NewRequestFeedStepOne) fromDrawer(d -> d.llRequestFeed);
        // Choosing the video channel type fills step two's title with the channel name label and
        // hides the hint.
        NewRequestFeedStepTwo two = (NewRequestFeedStepTwo) tap(one.tvYoutubeChannel);
        assertEquals(home.getString(R.string.lbl_youtube_name), two.tvTitleName.getText().toString());
        assertEquals(View.GONE, two.tvHint.getVisibility());

        // The name has spaces at both ends, and the mail body expects it trimmed to "Torriren TV".
        two.etName.setText(" Torriren TV ");
        two.etUrl.setText("https://video.example/torriren");
        tap(two.btnSubmit);

        Intent mail = started();
        assertEquals("mailto:feeds@sportsapp.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Request Feed"));
        // The body must end with the feed type label, the trimmed name and the address on their
        // own lines, followed by the shared feed body constant.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Feed Type: " + home.getString(R.string.lbl_youtube_channel)
                + "\nName Of the Feed: Torriren TV\nFeed URL: https://video.example/torriren" + WSConstants.FEED_MAIL_BODY));
        // After the submit the app returns to the news screen, and a snackbar with the server's
        // receipt appears later.
        LaunchedApp.waitFor("the news", () -> home.getcurrentFragment() instanceof NewsFragment);
        // The receipt carries a number assigned by the server, so the text is matched with \d+
        // rather than compared.
        LaunchedApp.waitFor("the server's receipt", () -> snackbar(home.getWindow().getDecorView()) != null
                && snackbar(home.getWindow().getDecorView()).matches("Thank you, your feed request #\\d+ was received"));
    }

    @Test
    public void aFeedRequestWithoutNameOrLinkIsRefusedAndTheNewsTypeShowsItsHint() {
        start();
        NewRequestFeedStepOne one = (NewRequestFeedStepOne) fromDrawer(d -> d.llRequestFeed);
        // Choosing the news provider type shows its request hint on step two.
        NewRequestFeedStepTwo two = (NewRequestFeedStepTwo) tap(one.tvNewsProvider);
        assertEquals(home.getString(R.string.request_news_hint), two.tvHint.getText().toString());

        // With no name, submit shows the name alert; with a name but an address of only spaces, it
        // shows the address alert and moves focus to the address field, so blank input counts as
        // missing.
        tap(two.btnSubmit);
        assertEquals(home.getString(R.string.alert_feed_name), snackbar(two.getView()));
        two.etName.setText("Torriren Kurier");
        two.etUrl.setText("   ");
        tap(two.btnSubmit);
        assertEquals(home.getString(R.string.alert_feed_url), snackbar(two.getView()));
        assertTrue(two.etUrl.hasFocus());
        // A null here shows that neither refused submit started a mail.
        assertNull(started());
    }

    @Test
    public void theInAppBrowserOpensAnAddressWithoutAPathAndBackWalksItsHistory() {
        // Builds the browser straight from an intent with URL and Title extras; an address with no
        // path is loaded exactly as given.
        InAppWebViewActivity browser = Robolectric.buildActivity(InAppWebViewActivity.class, new Intent(device.app, InAppWebViewActivity.class)
                .putExtra("URL", "https://example.com").putExtra("Title", "Example")).setup().get();
        assertEquals("https://example.com", shadowOf(browser.webView).getLastLoadedUrl());
        shadowOf(browser.webView).setCanGoBack(true); // a link was followed
        browser.onBackPressed();
        // Back with web history goes back once in the web view and keeps the activity open instead
        // of finishing it.
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());
    }
}
