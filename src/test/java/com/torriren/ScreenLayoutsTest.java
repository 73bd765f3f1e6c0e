/*
 * Inflates the chat, quiz and login layouts and, through LaunchedApp.assertTypes, checks that the
 * views under the given ids have the classes the fragments cast them to. A layout that switches
 * one of these views to another widget class therefore fails here rather than with a
 * ClassCastException at runtime. Each screen has one test, and the quiz test also covers the row
 * layouts that are inflated apart from the screen.
 */
package com.torriren;

import static com.torriren.LaunchedApp.assertTypes;
import static com.torriren.LaunchedApp.inflate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat, quiz and login screens inflate, and each view SocketChatFragment, QuizFragment and
 * ChatLoginFragment look up has the type they cast it to.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayoutsTest {

    @Test
    public void chatScreenHoldsListInputBarAndHeader() {
        // The chat screen's input bar, header, images, counters, message field, list and refresh
        // layout are each checked against their cast type.
        View root = inflate(R.layout.fr_socket_chat);
        assertTypes(root, LinearLayoutCompat.class, R.id.llBottom);
        assertTypes(root, RelativeLayout.class, R.id.header);
        assertTypes(root, AppCompatImageView.class, R.id.ivUserImage, R.id.ivCamera, R.id.ivGallery,
                R.id.ivSend, R.id.header_ib_setting);
        assertTypes(root, AppCompatTextView.class, R.id.tvBlockMessage, R.id.tvCharCount);
        assertTypes(root, AppCompatEditText.class, R.id.edittext_chat_message);
        assertTypes(root, RecyclerView.class, R.id.recycler_open_channel_chat);
        assertTypes(root, SwipeRefreshLayout.class, R.id.swLayout);
        // These two ids are checked only as View.
        assertTypes(root, View.class, R.id.layout_socket, R.id.layout_pb_progress);
    }

    @Test
    public void quizScreenHoldsFlipperDotsAndAnswers() {
        View root = inflate(R.layout.fr_queiz);
        assertTypes(root, RelativeLayout.class, R.id.rlMain, R.id.llFragment);
        assertTypes(root, ViewFlipper.class, R.id.viewFlipper);
        assertTypes(root, AppCompatTextView.class, R.id.tvCounter, R.id.tvPoint, R.id.tvFragment);
        assertTypes(root, LinearLayoutCompat.class, R.id.llTotalQuestion, R.id.llAnsweredQuestion);
        // The quiz rows are separate layouts, each inflated on its own and checked for its
        // question and answer views.
        assertTypes(inflate(R.layout.row_quiz), AppCompatTextView.class, R.id.tvQuestion, R.id.tvAns1,
                R.id.tvAns2, R.id.tvAns3, R.id.tvAns4);
        assertTypes(inflate(R.layout.row_quiz_question), AppCompatImageView.class, R.id.ivQuestion);
    }

    @Test
    public void loginScreenHoldsNicknameSignInChoicesAndTerms() {
        View root = inflate(R.layout.fr_chat_login);
        assertTypes(root, AppCompatCheckBox.class, R.id.cbTermAndCondition);
        // The nickname field is the Material TextInputEditText, not the AppCompat edit text used
        // on the chat screen.
        assertTypes(root, TextInputEditText.class, R.id.edtName);
        assertTypes(root, AppCompatTextView.class, R.id.tvTermAndCondition2, R.id.tvLoginEmail,
                R.id.tvLoginFacebook, R.id.tvGuestUser, R.id.tvLoginGoogle, R.id.tvLoginTwitter,
                R.id.tvLoginYahoo, R.id.tvLoginMicrosoft);
        // Here the header is checked only as a View, while the chat screen requires a
        // RelativeLayout.
        assertTypes(root, View.class, R.id.header, R.id.layout_login);
    }
}
