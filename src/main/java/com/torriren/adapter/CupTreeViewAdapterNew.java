/*
 * Fills a RecyclerView whose rows each pair the entries at one index of two lists, showing home
 * and guest names and a score grid of up to six columns sized by the entry's result count. The
 * even list sets the row count and fills the plain views; the odd list fills the views whose ids
 * end in 1. The arrow icons show or hide by comparing currentItem with lastPosition, and their
 * taps go to the OnItemClick callback. Tapping a name stores the row and slot in adapter fields
 * and redraws the list, so bindData paints that name green and copies its text into
 * Constants.TempPlayerName. While no name has been tapped, rows match their names against that
 * stored text.
 */
package com.torriren.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.R;
import com.torriren.model.CupTreeViewModel;
import com.torriren.util.Constants;

import java.util.List;

/**
 * Creates one MyViewHolder per row and keeps all row state in public fields. bindData reads those
 * fields again on every bind, so a field changed from outside only shows once the rows are bound
 * again, for example after a notify call. Each row is built from arrayListEven.get(position) and,
 * when the odd list has that index, from arrayListOdd.get(position).
 */
public class CupTreeViewAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries for the views whose ids end in 1. The list may be null or empty; bindData then sets
     * neither those names nor that grid, and the views keep whatever the holder last showed.
     */
    public List<CupTreeViewModel> arrayListOdd;
    /**
     * Entries for the unsuffixed views. Its size is the row count, so it must not be null when
     * getItemCount runs, or calling size() on it throws NullPointerException.
     */
    public List<CupTreeViewModel> arrayListEven;
    /**
     * Compared with 1 and with lastPosition in bindData to choose which arrows show. The same
     * value applies to every row, not to one position.
     */
    public int currentItem;
    /**
     * Upper bound for currentItem in the arrow check. When it also equals 1, the currentItem == 1
     * test is checked first and wins, so only the forward arrow shows.
     */
    public int lastPosition;
    /**
     * Row index of the tapped name, or -1 before any tap. Adapter positions start at 0, so -1
     * matches no row, and every row takes the re-highlight path until a tap happens.
     */
    public int selectedPosition = -1;
    /**
     * Which of the four names in the selected row was tapped: 1 is the even home name, 2 the even
     * guest name, 3 the odd home name and 4 the odd guest name. It is -1 until a tap. Values
     * outside 1 to 4 leave the selected row's backgrounds as they were.
     */
    public int selectedChildPosition = -1;
    /**
     * Set by every name tap. Once true, rows other than the selected one skip name matching and
     * clear all four name backgrounds, so only the tapped name stays green. No code in this class
     * sets it back to false.
     */
    public boolean isClick = false;


    /**
     * Keeps the arguments as given, with no copy, so changes the caller makes to either list show
     * only after a notify call. Note that arrayListEven comes first in the parameter list,
     * although arrayListOdd is declared first above.
     */
    public CupTreeViewAdapterNew(List<CupTreeViewModel> arrayListEven,List<CupTreeViewModel> arrayListOdd,int currentItem,int lastPosition,CupTreeViewAdapterNew.OnItemClick onItemClick) {
        this.arrayListEven = arrayListEven;
        this.arrayListOdd = arrayListOdd;
        this.currentItem = currentItem;
        this.lastPosition = lastPosition;
        // The callback may be null. Each arrow listener checks for null before calling it, so a
        // null callback makes arrow taps do nothing.
        this.onItemClick = onItemClick;

    }


    /**
     * Receives arrow taps only. Name taps are handled inside the adapter and never reach this
     * callback.
     */
    public OnItemClick onItemClick;

    /**
     * Callback for the forward arrow and both back arrows. One method serves all three, so an
     * implementation must tell them apart by the view argument, for example by comparing its id.
     */
    public interface OnItemClick {
        /**
         * position is the row index from the bind that set the listener. Each bind replaces the
         * listeners, so the value follows whatever row the holder shows now.
         */
        void onItemClick(int position, View view);
    }


    /**
     * Every row uses one layout, so viewType is ignored. Each holder looks up all of its views
     * once, in its constructor.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the layout params from the XML take effect.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cuptree_view, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only returns MyViewHolder. All binding work
     * happens in bindData, which reaches the adapter fields through the inner class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindData(position);
    }

    /**
     * Only arrayListEven is counted. Rows past the end of a shorter odd list still appear, with
     * their suffixed names cleared. If the odd list is longer than the even one, its extra entries
     * are never shown.
     */
    @Override
    public int getItemCount() {
        return arrayListEven.size();
    }


    /**
     * The class is inner, not static, so bindData can read and write the adapter's fields and call
     * notifyDataSetChanged directly. One holder is reused for many positions, so any view that
     * bindData does not set again keeps what the previous entry left in it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Two copies of one set of text views. Plain names belong to the even entry and names
         * ending in 1 to the odd entry, so P11 is column P1 of the odd grid and P51 is its column
         * P5. Each copy has a header line, a home line and a guest line, and each line has an ST
         * cell and cells P1 to P5.
         */
        public AppCompatTextView tvHomePlayerName,tvHomePlayerName1,tvGuestPlayerName,tvGuestPlayerName1,
                tvHeaderST,tvHeaderP1,tvHeaderP2,tvHeaderP3,tvHeaderP4,tvHeaderP5,
                tvHomeST,tvHomeP1,tvHomeP2,tvHomeP3,tvHomeP4,tvHomeP5,
                tvGuestST,tvGuestP1,tvGuestP2,tvGuestP3,tvGuestP4,tvGuestP5,
                tvHeaderST1,tvHeaderP11,tvHeaderP21,tvHeaderP31,tvHeaderP41,tvHeaderP51,
                tvHomeST1,tvHomeP11,tvHomeP21,tvHomeP31,tvHomeP41,tvHomeP51,
                tvGuestST1,tvGuestP11,tvGuestP21,tvGuestP31,tvGuestP41,tvGuestP51;
        /**
         * Six plain views per line in each grid copy: PT, ST and P1 to P4. bindData only changes
         * their visibility, showing and hiding them together with the text cells; it never sets
         * their content.
         */
        public View vHeaderST,vHeaderPT,vHeaderP1,vHeaderP2,vHeaderP3,vHeaderP4,
                vHomeST,vHomePT,vHomeP1,vHomeP2,vHomeP3,vHomeP4,
                vGuestST,vGuestPT,vGuestP1,vGuestP2,vGuestP3,vGuestP4,
                vHeaderST1,vHeaderPT1,vHeaderP11,vHeaderP21,vHeaderP31,vHeaderP41, vHomeST1,vHomePT1,vHomeP11,vHomeP21,vHomeP31,vHomeP41,
                vGuestST1,vGuestPT1,vGuestP11,vGuestP21,vGuestP31,vGuestP41;

        /**
         * One forward and two back arrow icons, shared by both entries of a row. Their visibility
         * comes from currentItem and lastPosition, not from the row.
         */
        public AppCompatImageView ivForward, ivBack1, ivBack2;

        /**
         * Looks up every child view once, so bindData does no searching. findViewById returns null
         * when the inflated layout lacks an id, and the first bindData step that touches that
         * field would then throw.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            // The four player names: home and guest of the even entry, then the same pair for the
            // odd entry, with suffix 1.
            tvHomePlayerName = itemView.findViewById(R.id.tvHomePlayerName);
            tvHomePlayerName1 = itemView.findViewById(R.id.tvHomePlayerName1);
            tvGuestPlayerName = itemView.findViewById(R.id.tvGuestPlayerName);
            tvGuestPlayerName1 = itemView.findViewById(R.id.tvGuestPlayerName1);
            ivBack1 = itemView.findViewById(R.id.ivBack1);
            ivBack2 = itemView.findViewById(R.id.ivBack2);
            ivForward = itemView.findViewById(R.id.ivForward);
            // Even-entry grid: header, home and guest lines for column ST and columns P1 to P5,
            // plus the plain views of each line.
            tvHeaderST=itemView.findViewById(R.id.tvHeaderST);
            tvHeaderP1=itemView.findViewById(R.id.tvHeaderP1);
            tvHeaderP2=itemView.findViewById(R.id.tvHeaderP2);
            tvHeaderP3=itemView.findViewById(R.id.tvHeaderP3);
            tvHeaderP4=itemView.findViewById(R.id.tvHeaderP4);
            tvHeaderP5=itemView.findViewById(R.id.tvHeaderP5);
            vHeaderST=itemView.findViewById(R.id.vHeaderST);
            vHeaderPT=itemView.findViewById(R.id.vHeaderPT);
            vHeaderP1=itemView.findViewById(R.id.vHeaderP1);
            vHeaderP2=itemView.findViewById(R.id.vHeaderP2);
            vHeaderP3=itemView.findViewById(R.id.vHeaderP3);
            vHeaderP4=itemView.findViewById(R.id.vHeaderP4);
            vHomeST=itemView.findViewById(R.id.vHomeST);
            vHomePT=itemView.findViewById(R.id.vHomePT);
            vHomeP1=itemView.findViewById(R.id.vHomeP1);
            vHomeP2=itemView.findViewById(R.id.vHomeP2);
            vHomeP3=itemView.findViewById(R.id.vHomeP3);
            vHomeP4=itemView.findViewById(R.id.vHomeP4);
            vGuestST=itemView.findViewById(R.id.vGuestST);
            vGuestPT=itemView.findViewById(R.id.vGuestPT);
            vGuestP1=itemView.findViewById(R.id.vGuestP1);
            vGuestP2=itemView.findViewById(R.id.vGuestP2);
            vGuestP3=itemView.findViewById(R.id.vGuestP3);
            vGuestP4=itemView.findViewById(R.id.vGuestP4);
            tvHomeST=itemView.findViewById(R.id.tvHomeST);
            tvHomeP1=itemView.findViewById(R.id.tvHomeP1);
            tvHomeP2=itemView.findViewById(R.id.tvHomeP2);
            tvHomeP3=itemView.findViewById(R.id.tvHomeP3);
            tvHomeP4=itemView.findViewById(R.id.tvHomeP4);
            tvHomeP5=itemView.findViewById(R.id.tvHomeP5);
            tvGuestST=itemView.findViewById(R.id.tvGuestST);
            tvGuestP1=itemView.findViewById(R.id.tvGuestP1);
            tvGuestP2=itemView.findViewById(R.id.tvGuestP2);
            tvGuestP3=itemView.findViewById(R.id.tvGuestP3);
            tvGuestP4=itemView.findViewById(R.id.tvGuestP4);
            tvGuestP5=itemView.findViewById(R.id.tvGuestP5);

            // The same lookups for the odd-entry grid, with every id ending in 1.
            tvHeaderST1=itemView.findViewById(R.id.tvHeaderST1);
            tvHeaderP11=itemView.findViewById(R.id.tvHeaderP11);
            tvHeaderP21=itemView.findViewById(R.id.tvHeaderP21);
            tvHeaderP31=itemView.findViewById(R.id.tvHeaderP31);
            tvHeaderP41=itemView.findViewById(R.id.tvHeaderP41);
            tvHeaderP51=itemView.findViewById(R.id.tvHeaderP51);
            vHeaderST1=itemView.findViewById(R.id.vHeaderST1);
            vHeaderPT1=itemView.findViewById(R.id.vHeaderPT1);
            vHeaderP11=itemView.findViewById(R.id.vHeaderP11);
            vHeaderP21=itemView.findViewById(R.id.vHeaderP21);
            vHeaderP31=itemView.findViewById(R.id.vHeaderP31);
            vHeaderP41=itemView.findViewById(R.id.vHeaderP41);
            vHomeST1=itemView.findViewById(R.id.vHomeST1);
            vHomePT1=itemView.findViewById(R.id.vHomePT1);
            vHomeP11=itemView.findViewById(R.id.vHomeP11);
            vHomeP21=itemView.findViewById(R.id.vHomeP21);
            vHomeP31=itemView.findViewById(R.id.vHomeP31);
            vHomeP41=itemView.findViewById(R.id.vHomeP41);
            vGuestST1=itemView.findViewById(R.id.vGuestST1);
            vGuestPT1=itemView.findViewById(R.id.vGuestPT1);
            vGuestP11=itemView.findViewById(R.id.vGuestP11);
            vGuestP21=itemView.findViewById(R.id.vGuestP21);
            vGuestP31=itemView.findViewById(R.id.vGuestP31);
            vGuestP41=itemView.findViewById(R.id.vGuestP41);
            tvHomeST1=itemView.findViewById(R.id.tvHomeST1);
            tvHomeP11=itemView.findViewById(R.id.tvHomeP11);
            tvHomeP21=itemView.findViewById(R.id.tvHomeP21);
            tvHomeP31=itemView.findViewById(R.id.tvHomeP31);
            tvHomeP41=itemView.findViewById(R.id.tvHomeP41);
            tvHomeP51=itemView.findViewById(R.id.tvHomeP51);
            tvGuestST1=itemView.findViewById(R.id.tvGuestST1);
            tvGuestP11=itemView.findViewById(R.id.tvGuestP11);
            tvGuestP21=itemView.findViewById(R.id.tvGuestP21);
            tvGuestP31=itemView.findViewById(R.id.tvGuestP31);
            tvGuestP41=itemView.findViewById(R.id.tvGuestP41);
            tvGuestP51=itemView.findViewById(R.id.tvGuestP51);
        }
        /**
         * Fills one row in a fixed order: arrows, name-tap listeners, odd entry, even entry, arrow
         * listeners, then the name highlight. The highlight step comes last because it compares
         * the names just written; run earlier, it would read the names left from the holder's
         * previous position. Both entries are read from the lists at call time.
         */
        public void bindData(final int position) {
            // Worked example with lastPosition 5: currentItem 1 shows only the forward arrow,
            // currentItem 5 shows only the two back arrows, and currentItem 3 shows all three.
            // INVISIBLE, rather than GONE, keeps the space of each hidden arrow, so the other
            // arrows do not shift.
            if (currentItem == 1) {
                ivForward.setVisibility(View.VISIBLE);
                ivBack1.setVisibility(View.INVISIBLE);
                ivBack2.setVisibility(View.INVISIBLE);
            }else if (currentItem == lastPosition)
            {
                // Last page: the forward arrow hides and both back arrows show. If currentItem is
                // greater than lastPosition, this test fails and the else branch shows all three.
                ivForward.setVisibility(View.INVISIBLE);
                ivBack1.setVisibility(View.VISIBLE);
                ivBack2.setVisibility(View.VISIBLE);
            } else {
                // Any other value, including 0 or a negative number, shows all three arrows.
                ivForward.setVisibility(View.VISIBLE);
                ivBack1.setVisibility(View.VISIBLE);
                ivBack2.setVisibility(View.VISIBLE);
            }

            // Each name tap records the row and slot, then redraws the list instead of painting
            // the view at once. The highlight step of bindData does the painting on rebind. Slot 3
            // is the home name of the odd entry.
            tvHomePlayerName1.setOnClickListener(view -> {
                selectedPosition = position;
                selectedChildPosition = 3;
                isClick = true;
                // notifyDataSetChanged rebinds every row, so the earlier green name, possibly in
                // another row, is cleared in the same pass that paints the new one. A second tap
                // on the same name sets the same values, so a tap never deselects.
                notifyDataSetChanged();
            });
            // Slot 4 is the guest name of the odd entry.
            tvGuestPlayerName1.setOnClickListener(view -> {
                selectedPosition = position;
                selectedChildPosition = 4;
                isClick = true;
                notifyDataSetChanged();
            });
            // Slot 1 is the home name of the even entry; slot 2, below, is its guest name.
            tvHomePlayerName.setOnClickListener(view -> {
                selectedPosition = position;
                selectedChildPosition = 1;
                isClick = true;
                notifyDataSetChanged();
            });
            // The listeners are attached before the entries are read, so they work even when the
            // odd list is null and the suffixed names keep their old text.
            tvGuestPlayerName.setOnClickListener(view -> {
                selectedPosition = position;
                selectedChildPosition = 2;
                isClick = true;
                notifyDataSetChanged();
            });

            // Nothing is set here when the odd list is null or empty. The suffixed names and grid
            // then keep what the holder showed before, or the layout defaults on a new holder.
            if(arrayListOdd!=null&&!arrayListOdd.isEmpty())
            {
                // Only the even list sets the row count. When the odd list is shorter, rows past
                // its end clear the suffixed names and hide their score grid.
                if(position<arrayListOdd.size()) {
                    // modal is the odd entry for this row. Its result list holds one inner list
                    // per grid column, in column order ST, then P1 to P5.
                    CupTreeViewModel modal = arrayListOdd.get(position);

                    // The names are written before the winner check, so they show even when the
                    // grid is hidden.
                    tvHomePlayerName1.setText(modal.getHome());
                    tvGuestPlayerName1.setText(modal.getGuest());

                    // getWinner must return the text of a decimal integer; anything else, such as
                    // an empty string, makes Integer.parseInt throw NumberFormatException out of
                    // bindData. Only values above 0 show the grid: "2" shows it, while "0" and
                    // "-1" both reach hideOddScores.
                    if (Integer.parseInt(modal.getWinner()) >0)
                    {
                        // A positive winner with an empty result list changes neither the
                        // visibility nor the text of the odd grid, so the holder keeps whatever
                        // its previous entry set.
                        if (modal.result.size()>0) {
                            // For each column i, the pass first sets the grid's visibility, then
                            // writes that column's values. Column 0 fills the ST cells and columns
                            // 1 to 5 fill P1 to P5.
                            for (int i = 0; i < modal.result.size(); i++) {
                                if(modal.result.size()>0) {
                                    // Visibility depends only on result.size(), so every pass of
                                    // the loop sets the same state. A size n from 2 to 6 shows n
                                    // text cells per line (ST, then P1 up to P(n-1)) and n of the
                                    // v views (PT, ST, then P1 up to P(n-2)). For example, size 3
                                    // shows tvST, tvP1 and tvP2 with vPT, vST and vP1. Size 1
                                    // hides the grid, the same as a zero winner. Sizes above 6
                                    // match no case and keep the visibility from the holder's last
                                    // bind.
                                    switch (modal.result.size()) {
                                        // A single column hides the whole odd grid, yet the inner
                                        // loop below still writes column 0 into the hidden ST
                                        // cells.
                                        case 1:
                                            tvHeaderST1.setVisibility(View.GONE);
                                            tvHeaderP11.setVisibility(View.GONE);
                                            tvHeaderP21.setVisibility(View.GONE);
                                            tvHeaderP31.setVisibility(View.GONE);
                                            tvHeaderP41.setVisibility(View.GONE);
                                            tvHeaderP51.setVisibility(View.GONE);
                                            vHeaderPT1.setVisibility(View.GONE);
                                            vHeaderST1.setVisibility(View.GONE);
                                            vHeaderP11.setVisibility(View.GONE);
                                            vHeaderP21.setVisibility(View.GONE);
                                            vHeaderP31.setVisibility(View.GONE);
                                            vHeaderP41.setVisibility(View.GONE);
                                            vHomePT1.setVisibility(View.GONE);
                                            vHomeST1.setVisibility(View.GONE);
                                            vHomeP11.setVisibility(View.GONE);
                                            vHomeP21.setVisibility(View.GONE);
                                            vHomeP31.setVisibility(View.GONE);
                                            vHomeP41.setVisibility(View.GONE);
                                            vGuestPT1.setVisibility(View.GONE);
                                            vGuestST1.setVisibility(View.GONE);
                                            vGuestP11.setVisibility(View.GONE);
                                            vGuestP21.setVisibility(View.GONE);
                                            vGuestP31.setVisibility(View.GONE);
                                            vGuestP41.setVisibility(View.GONE);
                                            tvHomeST1.setVisibility(View.GONE);
                                            tvGuestST1.setVisibility(View.GONE);
                                            tvHomeP11.setVisibility(View.GONE);
                                            tvHomeP21.setVisibility(View.GONE);
                                            tvHomeP31.setVisibility(View.GONE);
                                            tvHomeP41.setVisibility(View.GONE);
                                            tvHomeP51.setVisibility(View.GONE);
                                            tvGuestST1.setVisibility(View.GONE);
                                            tvGuestP11.setVisibility(View.GONE);
                                            tvGuestP21.setVisibility(View.GONE);
                                            tvGuestP31.setVisibility(View.GONE);
                                            tvGuestP41.setVisibility(View.GONE);
                                            tvGuestP51.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            tvHeaderST1.setVisibility(View.VISIBLE);
                                            tvHeaderP11.setVisibility(View.VISIBLE);
                                            tvHeaderP21.setVisibility(View.GONE);
                                            tvHeaderP31.setVisibility(View.GONE);
                                            tvHeaderP41.setVisibility(View.GONE);
                                            tvHeaderP51.setVisibility(View.GONE);
                                            vHeaderPT1.setVisibility(View.VISIBLE);
                                            vHeaderST1.setVisibility(View.VISIBLE);
                                            vHeaderP11.setVisibility(View.GONE);
                                            vHeaderP21.setVisibility(View.GONE);
                                            vHeaderP31.setVisibility(View.GONE);
                                            vHeaderP41.setVisibility(View.GONE);
                                            vHomePT1.setVisibility(View.VISIBLE);
                                            vHomeST1.setVisibility(View.VISIBLE);
                                            vHomeP11.setVisibility(View.GONE);
                                            vHomeP21.setVisibility(View.GONE);
                                            vHomeP31.setVisibility(View.GONE);
                                            vHomeP41.setVisibility(View.GONE);
                                            vGuestPT1.setVisibility(View.VISIBLE);
                                            vGuestST1.setVisibility(View.VISIBLE);
                                            vGuestP11.setVisibility(View.GONE);
                                            vGuestP21.setVisibility(View.GONE);
                                            vGuestP31.setVisibility(View.GONE);
                                            vGuestP41.setVisibility(View.GONE);
                                            tvHomeST1.setVisibility(View.VISIBLE);
                                            tvHomeP11.setVisibility(View.VISIBLE);
                                            tvHomeP21.setVisibility(View.GONE);
                                            tvHomeP31.setVisibility(View.GONE);
                                            tvHomeP41.setVisibility(View.GONE);
                                            tvHomeP51.setVisibility(View.GONE);
                                            tvGuestST1.setVisibility(View.VISIBLE);
                                            tvGuestP11.setVisibility(View.VISIBLE);
                                            tvGuestP21.setVisibility(View.GONE);
                                            tvGuestP31.setVisibility(View.GONE);
                                            tvGuestP41.setVisibility(View.GONE);
                                            tvGuestP51.setVisibility(View.GONE);
                                            break;
                                        case 3:
                                            tvHeaderST1.setVisibility(View.VISIBLE);
                                            tvHeaderP11.setVisibility(View.VISIBLE);
                                            tvHeaderP21.setVisibility(View.VISIBLE);
                                            tvHeaderP31.setVisibility(View.GONE);
                                            tvHeaderP41.setVisibility(View.GONE);
                                            tvHeaderP51.setVisibility(View.GONE);
                                            vHeaderPT1.setVisibility(View.VISIBLE);
                                            vHeaderST1.setVisibility(View.VISIBLE);
                                            vHeaderP11.setVisibility(View.VISIBLE);
                                            vHeaderP21.setVisibility(View.GONE);
                                            vHeaderP31.setVisibility(View.GONE);
                                            vHeaderP41.setVisibility(View.GONE);
                                            vHomePT1.setVisibility(View.VISIBLE);
                                            vHomeST1.setVisibility(View.VISIBLE);
                                            vHomeP11.setVisibility(View.VISIBLE);
                                            vHomeP21.setVisibility(View.GONE);
                                            vHomeP31.setVisibility(View.GONE);
                                            vHomeP41.setVisibility(View.GONE);
                                            vGuestPT1.setVisibility(View.VISIBLE);
                                            vGuestST1.setVisibility(View.VISIBLE);
                                            vGuestP11.setVisibility(View.VISIBLE);
                                            vGuestP21.setVisibility(View.GONE);
                                            vGuestP31.setVisibility(View.GONE);
                                            vGuestP41.setVisibility(View.GONE);
                                            tvHomeST1.setVisibility(View.VISIBLE);
                                            tvHomeP11.setVisibility(View.VISIBLE);
                                            tvHomeP21.setVisibility(View.VISIBLE);
                                            tvHomeP31.setVisibility(View.GONE);
                                            tvHomeP41.setVisibility(View.GONE);
                                            tvHomeP51.setVisibility(View.GONE);
                                            tvGuestST1.setVisibility(View.VISIBLE);
                                            tvGuestP11.setVisibility(View.VISIBLE);
                                            tvGuestP21.setVisibility(View.VISIBLE);
                                            tvGuestP31.setVisibility(View.GONE);
                                            tvGuestP41.setVisibility(View.GONE);
                                            tvGuestP51.setVisibility(View.GONE);
                                            break;
                                        case 4:
                                            tvHeaderST1.setVisibility(View.VISIBLE);
                                            tvHeaderP11.setVisibility(View.VISIBLE);
                                            tvHeaderP21.setVisibility(View.VISIBLE);
                                            tvHeaderP31.setVisibility(View.VISIBLE);
                                            tvHeaderP41.setVisibility(View.GONE);
                                            tvHeaderP51.setVisibility(View.GONE);
                                            vHeaderPT1.setVisibility(View.VISIBLE);
                                            vHeaderST1.setVisibility(View.VISIBLE);
                                            vHeaderP11.setVisibility(View.VISIBLE);
                                            vHeaderP21.setVisibility(View.VISIBLE);
                                            vHeaderP31.setVisibility(View.GONE);
                                            vHeaderP41.setVisibility(View.GONE);
                                            vHomePT1.setVisibility(View.VISIBLE);
                                            vHomeST1.setVisibility(View.VISIBLE);
                                            vHomeP11.setVisibility(View.VISIBLE);
                                            vHomeP21.setVisibility(View.VISIBLE);
                                            vHomeP31.setVisibility(View.GONE);
                                            vHomeP41.setVisibility(View.GONE);
                                            vGuestPT1.setVisibility(View.VISIBLE);
                                            vGuestST1.setVisibility(View.VISIBLE);
                                            vGuestP11.setVisibility(View.VISIBLE);
                                            vGuestP21.setVisibility(View.VISIBLE);
                                            vGuestP31.setVisibility(View.GONE);
                                            vGuestP41.setVisibility(View.GONE);
                                            tvHomeST1.setVisibility(View.VISIBLE);
                                            tvHomeP11.setVisibility(View.VISIBLE);
                                            tvHomeP21.setVisibility(View.VISIBLE);
                                            tvHomeP31.setVisibility(View.VISIBLE);
                                            tvHomeP41.setVisibility(View.GONE);
                                            tvHomeP51.setVisibility(View.GONE);
                                            tvGuestST1.setVisibility(View.VISIBLE);
                                            tvGuestP11.setVisibility(View.VISIBLE);
                                            tvGuestP21.setVisibility(View.VISIBLE);
                                            tvGuestP31.setVisibility(View.VISIBLE);
                                            tvGuestP41.setVisibility(View.GONE);
                                            tvGuestP51.setVisibility(View.GONE);
                                            break;
                                        case 5:
                                            tvHeaderST1.setVisibility(View.VISIBLE);
                                            tvHeaderP11.setVisibility(View.VISIBLE);
                                            tvHeaderP21.setVisibility(View.VISIBLE);
                                            tvHeaderP31.setVisibility(View.VISIBLE);
                                            tvHeaderP41.setVisibility(View.VISIBLE);
                                            tvHeaderP51.setVisibility(View.GONE);
                                            vHeaderPT1.setVisibility(View.VISIBLE);
                                            vHeaderST1.setVisibility(View.VISIBLE);
                                            vHeaderP11.setVisibility(View.VISIBLE);
                                            vHeaderP21.setVisibility(View.VISIBLE);
                                            vHeaderP31.setVisibility(View.VISIBLE);
                                            vHeaderP41.setVisibility(View.GONE);
                                            vHomePT1.setVisibility(View.VISIBLE);
                                            vHomeST1.setVisibility(View.VISIBLE);
                                            vHomeP11.setVisibility(View.VISIBLE);
                                            vHomeP21.setVisibility(View.VISIBLE);
                                            vHomeP31.setVisibility(View.VISIBLE);
                                            vHomeP41.setVisibility(View.GONE);
                                            vGuestPT1.setVisibility(View.VISIBLE);
                                            vGuestST1.setVisibility(View.VISIBLE);
                                            vGuestP11.setVisibility(View.VISIBLE);
                                            vGuestP21.setVisibility(View.VISIBLE);
                                            vGuestP31.setVisibility(View.VISIBLE);
                                            vGuestP41.setVisibility(View.GONE);
                                            tvHomeST1.setVisibility(View.VISIBLE);
                                            tvHomeP11.setVisibility(View.VISIBLE);
                                            tvHomeP21.setVisibility(View.VISIBLE);
                                            tvHomeP31.setVisibility(View.VISIBLE);
                                            tvHomeP41.setVisibility(View.VISIBLE);
                                            tvHomeP51.setVisibility(View.GONE);
                                            tvGuestST1.setVisibility(View.VISIBLE);
                                            tvGuestP11.setVisibility(View.VISIBLE);
                                            tvGuestP21.setVisibility(View.VISIBLE);
                                            tvGuestP31.setVisibility(View.VISIBLE);
                                            tvGuestP41.setVisibility(View.VISIBLE);
                                            tvGuestP51.setVisibility(View.GONE);
                                            break;
                                        case 6:
                                            tvHeaderST1.setVisibility(View.VISIBLE);
                                            tvHeaderP11.setVisibility(View.VISIBLE);
                                            tvHeaderP21.setVisibility(View.VISIBLE);
                                            tvHeaderP31.setVisibility(View.VISIBLE);
                                            tvHeaderP41.setVisibility(View.VISIBLE);
                                            tvHeaderP51.setVisibility(View.VISIBLE);
                                            vHeaderPT1.setVisibility(View.VISIBLE);
                                            vHeaderST1.setVisibility(View.VISIBLE);
                                            vHeaderP11.setVisibility(View.VISIBLE);
                                            vHeaderP21.setVisibility(View.VISIBLE);
                                            vHeaderP31.setVisibility(View.VISIBLE);
                                            vHeaderP41.setVisibility(View.VISIBLE);
                                            vHomePT1.setVisibility(View.VISIBLE);
                                            vHomeST1.setVisibility(View.VISIBLE);
                                            vHomeP11.setVisibility(View.VISIBLE);
                                            vHomeP21.setVisibility(View.VISIBLE);
                                            vHomeP31.setVisibility(View.VISIBLE);
                                            vHomeP41.setVisibility(View.VISIBLE);
                                            vGuestPT1.setVisibility(View.VISIBLE);
                                            vGuestST1.setVisibility(View.VISIBLE);
                                            vGuestP11.setVisibility(View.VISIBLE);
                                            vGuestP21.setVisibility(View.VISIBLE);
                                            vGuestP31.setVisibility(View.VISIBLE);
                                            vGuestP41.setVisibility(View.VISIBLE);
                                            tvHomeST1.setVisibility(View.VISIBLE);
                                            tvHomeP11.setVisibility(View.VISIBLE);
                                            tvHomeP21.setVisibility(View.VISIBLE);
                                            tvHomeP31.setVisibility(View.VISIBLE);
                                            tvHomeP41.setVisibility(View.VISIBLE);
                                            tvHomeP51.setVisibility(View.VISIBLE);
                                            tvGuestST1.setVisibility(View.VISIBLE);
                                            tvGuestP11.setVisibility(View.VISIBLE);
                                            tvGuestP21.setVisibility(View.VISIBLE);
                                            tvGuestP31.setVisibility(View.VISIBLE);
                                            tvGuestP41.setVisibility(View.VISIBLE);
                                            tvGuestP51.setVisibility(View.VISIBLE);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                // Each inner list holds the home value at index 0 and the guest
                                // value at index 1. Further values are looped over but match
                                // neither j test, so they are ignored. An inner list with a single
                                // value leaves the guest cell with the text of the holder's
                                // previous entry. Worked example: result [["3",""],["6","4"]]
                                // gives home ST 3, guest ST 0, home P1 6 and guest P1 4.
                                for (int j = 0; j < modal.result.get(i).size(); j++) {
                                    // Logs the column index once for each value read, at error
                                    // level, under the tag "-->".
                                    Log.e("-->", "FromOdd=i->" + i);
                                    // Columns map to cells by index: i 0 is ST, i 1 is P1, and so
                                    // on up to i 5, which is P5. Each case writes the home line
                                    // for j 0 and the guest line for j 1.
                                    switch (i) {
                                        case 0:
                                            if (j == 0) {
                                                // An empty value shows as "0", so a column with data
                                                // never appears blank. Any other text is copied as
                                                // is, without parsing.
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvHomeST1.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvHomeST1.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvGuestST1.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvGuestST1.setText("0");
                                                }
                                            }
                                            break;
                                        // Column P1 of the odd grid. Cases 2 to 5 repeat the same
                                        // pattern for P2 to P5.
                                        case 1:
                                            if (j == 0) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP11.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvHomeP11.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP11.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvGuestP11.setText("0");
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (j == 0) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP21.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvHomeP21.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP21.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvGuestP21.setText("0");
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (j == 0) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP31.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvHomeP31.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP31.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvGuestP31.setText("0");
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (j == 0) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP41.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvHomeP41.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP41.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvGuestP41.setText("0");
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (j == 0) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP51.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvHomeP51.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP51.setText(modal.result.get(i).get(j));
                                                } else {
                                                    tvGuestP51.setText("0");
                                                }
                                            }
                                            break;
                                        // A column index above 5 has no cell, so its values are
                                        // dropped while columns 0 to 5 are still written.
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }else
                    {
                        // Zero or negative winner: the odd grid is hidden entirely while the names
                        // stay.
                        hideOddScores();
                    }
                } else {
                    // Writing empty strings, rather than keeping the old text, matters because a
                    // reused holder would otherwise show the odd names of the row it held before.
                    tvHomePlayerName1.setText("");
                    tvGuestPlayerName1.setText("");
                    hideOddScores();
                }
            }


            // The even entry is bound after the odd one, into the unsuffixed views. Unlike the odd
            // block, it has no else for an out-of-range position, because the RecyclerView binds
            // positions below getItemCount, which is this list's size.
            if(arrayListEven!=null&&!arrayListEven.isEmpty())
            {
                if(position<arrayListEven.size()) {
                    // modal1 is the even entry. Its result list is laid out like the odd one: one
                    // inner list per column, home value first and guest value second.
                    CupTreeViewModel modal1 = arrayListEven.get(position);
                    tvHomePlayerName.setText(modal1.getHome());
                    tvGuestPlayerName.setText(modal1.getGuest());

                    // The winner rule is the same as for the odd entry. A value above 0 shows the
                    // grid, 0 or below hides it through the block at the end, and non-numeric text
                    // throws NumberFormatException.
                    if (Integer.parseInt(modal1.getWinner()) >0) {
                        // As on the odd side, a positive winner with no results leaves the
                        // unsuffixed grid exactly as the previous bind left it.
                        if (modal1.result.size()>0) {
                            // For every column i, the pass sets the visibility of the whole grid
                            // and then writes that column's home and guest values.
                            for (int i = 0; i < modal1.result.size(); i++) {
                                if(modal1.result.size()>0) {
                                    // The unsuffixed views follow the same size-to-visibility
                                    // mapping as the odd grid. Size 4, for example, shows the ST
                                    // and P1 to P3 text cells, with the PT, ST, P1 and P2 plain
                                    // views, on each line. The outcome does not depend on i, so
                                    // each pass of the loop repeats it.
                                    switch (modal1.result.size()) {
                                        // One column hides the whole even grid, just as a winner
                                        // of 0 or less does, although column 0 is still written
                                        // into the hidden ST cells below.
                                        case 1:
                                            tvHeaderST.setVisibility(View.GONE);
                                            tvHeaderP1.setVisibility(View.GONE);
                                            tvHeaderP2.setVisibility(View.GONE);
                                            tvHeaderP3.setVisibility(View.GONE);
                                            tvHeaderP4.setVisibility(View.GONE);
                                            tvHeaderP5.setVisibility(View.GONE);
                                            vHeaderPT.setVisibility(View.GONE);
                                            vHeaderST.setVisibility(View.GONE);
                                            vHeaderP1.setVisibility(View.GONE);
                                            vHeaderP2.setVisibility(View.GONE);
                                            vHeaderP3.setVisibility(View.GONE);
                                            vHeaderP4.setVisibility(View.GONE);
                                            vHomePT.setVisibility(View.GONE);
                                            vHomeST.setVisibility(View.GONE);
                                            vHomeP1.setVisibility(View.GONE);
                                            vHomeP2.setVisibility(View.GONE);
                                            vHomeP3.setVisibility(View.GONE);
                                            vHomeP4.setVisibility(View.GONE);
                                            vGuestPT.setVisibility(View.GONE);
                                            vGuestST.setVisibility(View.GONE);
                                            vGuestP1.setVisibility(View.GONE);
                                            vGuestP2.setVisibility(View.GONE);
                                            vGuestP3.setVisibility(View.GONE);
                                            vGuestP4.setVisibility(View.GONE);
                                            tvHomeST.setVisibility(View.GONE);
                                            tvGuestST.setVisibility(View.GONE);
                                            tvHomeP1.setVisibility(View.GONE);
                                            tvHomeP2.setVisibility(View.GONE);
                                            tvHomeP3.setVisibility(View.GONE);
                                            tvHomeP4.setVisibility(View.GONE);
                                            tvHomeP5.setVisibility(View.GONE);
                                            tvGuestST.setVisibility(View.GONE);
                                            tvGuestP1.setVisibility(View.GONE);
                                            tvGuestP2.setVisibility(View.GONE);
                                            tvGuestP3.setVisibility(View.GONE);
                                            tvGuestP4.setVisibility(View.GONE);
                                            tvGuestP5.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            tvHeaderST.setVisibility(View.VISIBLE);
                                            tvHeaderP1.setVisibility(View.VISIBLE);
                                            tvHeaderP2.setVisibility(View.GONE);
                                            tvHeaderP3.setVisibility(View.GONE);
                                            tvHeaderP4.setVisibility(View.GONE);
                                            tvHeaderP5.setVisibility(View.GONE);
                                            vHeaderPT.setVisibility(View.VISIBLE);
                                            vHeaderST.setVisibility(View.VISIBLE);
                                            vHeaderP1.setVisibility(View.GONE);
                                            vHeaderP2.setVisibility(View.GONE);
                                            vHeaderP3.setVisibility(View.GONE);
                                            vHeaderP4.setVisibility(View.GONE);
                                            vHomePT.setVisibility(View.VISIBLE);
                                            vHomeST.setVisibility(View.VISIBLE);
                                            vHomeP1.setVisibility(View.GONE);
                                            vHomeP2.setVisibility(View.GONE);
                                            vHomeP3.setVisibility(View.GONE);
                                            vHomeP4.setVisibility(View.GONE);
                                            vGuestPT.setVisibility(View.VISIBLE);
                                            vGuestST.setVisibility(View.VISIBLE);
                                            vGuestP1.setVisibility(View.GONE);
                                            vGuestP2.setVisibility(View.GONE);
                                            vGuestP3.setVisibility(View.GONE);
                                            vGuestP4.setVisibility(View.GONE);
                                            tvHomeST.setVisibility(View.VISIBLE);
                                            tvHomeP1.setVisibility(View.VISIBLE);
                                            tvHomeP2.setVisibility(View.GONE);
                                            tvHomeP3.setVisibility(View.GONE);
                                            tvHomeP4.setVisibility(View.GONE);
                                            tvHomeP5.setVisibility(View.GONE);
                                            tvGuestST.setVisibility(View.VISIBLE);
                                            tvGuestP1.setVisibility(View.VISIBLE);
                                            tvGuestP2.setVisibility(View.GONE);
                                            tvGuestP3.setVisibility(View.GONE);
                                            tvGuestP4.setVisibility(View.GONE);
                                            tvGuestP5.setVisibility(View.GONE);
                                            break;
                                        // Three columns: the ST, P1 and P2 text cells stay visible
                                        // on each line, and P3 to P5 are removed from the layout.
                                        case 3:
                                            tvHeaderST.setVisibility(View.VISIBLE);
                                            tvHeaderP1.setVisibility(View.VISIBLE);
                                            tvHeaderP2.setVisibility(View.VISIBLE);
                                            tvHeaderP3.setVisibility(View.GONE);
                                            tvHeaderP4.setVisibility(View.GONE);
                                            tvHeaderP5.setVisibility(View.GONE);
                                            vHeaderPT.setVisibility(View.VISIBLE);
                                            vHeaderST.setVisibility(View.VISIBLE);
                                            vHeaderP1.setVisibility(View.VISIBLE);
                                            vHeaderP2.setVisibility(View.GONE);
                                            vHeaderP3.setVisibility(View.GONE);
                                            vHeaderP4.setVisibility(View.GONE);
                                            vHomePT.setVisibility(View.VISIBLE);
                                            vHomeST.setVisibility(View.VISIBLE);
                                            vHomeP1.setVisibility(View.VISIBLE);
                                            vHomeP2.setVisibility(View.GONE);
                                            vHomeP3.setVisibility(View.GONE);
                                            vHomeP4.setVisibility(View.GONE);
                                            vGuestPT.setVisibility(View.VISIBLE);
                                            vGuestST.setVisibility(View.VISIBLE);
                                            vGuestP1.setVisibility(View.VISIBLE);
                                            vGuestP2.setVisibility(View.GONE);
                                            vGuestP3.setVisibility(View.GONE);
                                            vGuestP4.setVisibility(View.GONE);
                                            tvHomeST.setVisibility(View.VISIBLE);
                                            tvHomeP1.setVisibility(View.VISIBLE);
                                            tvHomeP2.setVisibility(View.VISIBLE);
                                            tvHomeP3.setVisibility(View.GONE);
                                            tvHomeP4.setVisibility(View.GONE);
                                            tvHomeP5.setVisibility(View.GONE);
                                            tvGuestST.setVisibility(View.VISIBLE);
                                            tvGuestP1.setVisibility(View.VISIBLE);
                                            tvGuestP2.setVisibility(View.VISIBLE);
                                            tvGuestP3.setVisibility(View.GONE);
                                            tvGuestP4.setVisibility(View.GONE);
                                            tvGuestP5.setVisibility(View.GONE);
                                            break;
                                        case 4:
                                            tvHeaderST.setVisibility(View.VISIBLE);
                                            tvHeaderP1.setVisibility(View.VISIBLE);
                                            tvHeaderP2.setVisibility(View.VISIBLE);
                                            tvHeaderP3.setVisibility(View.VISIBLE);
                                            tvHeaderP4.setVisibility(View.GONE);
                                            tvHeaderP5.setVisibility(View.GONE);
                                            vHeaderPT.setVisibility(View.VISIBLE);
                                            vHeaderST.setVisibility(View.VISIBLE);
                                            vHeaderP1.setVisibility(View.VISIBLE);
                                            vHeaderP2.setVisibility(View.VISIBLE);
                                            vHeaderP3.setVisibility(View.GONE);
                                            vHeaderP4.setVisibility(View.GONE);
                                            vHomePT.setVisibility(View.VISIBLE);
                                            vHomeST.setVisibility(View.VISIBLE);
                                            vHomeP1.setVisibility(View.VISIBLE);
                                            vHomeP2.setVisibility(View.VISIBLE);
                                            vHomeP3.setVisibility(View.GONE);
                                            vHomeP4.setVisibility(View.GONE);
                                            vGuestPT.setVisibility(View.VISIBLE);
                                            vGuestST.setVisibility(View.VISIBLE);
                                            vGuestP1.setVisibility(View.VISIBLE);
                                            vGuestP2.setVisibility(View.VISIBLE);
                                            vGuestP3.setVisibility(View.GONE);
                                            vGuestP4.setVisibility(View.GONE);
                                            tvHomeST.setVisibility(View.VISIBLE);
                                            tvHomeP1.setVisibility(View.VISIBLE);
                                            tvHomeP2.setVisibility(View.VISIBLE);
                                            tvHomeP3.setVisibility(View.VISIBLE);
                                            tvHomeP4.setVisibility(View.GONE);
                                            tvHomeP5.setVisibility(View.GONE);
                                            tvGuestST.setVisibility(View.VISIBLE);
                                            tvGuestP1.setVisibility(View.VISIBLE);
                                            tvGuestP2.setVisibility(View.VISIBLE);
                                            tvGuestP3.setVisibility(View.VISIBLE);
                                            tvGuestP4.setVisibility(View.GONE);
                                            tvGuestP5.setVisibility(View.GONE);
                                            break;
                                        case 5:
                                            tvHeaderST.setVisibility(View.VISIBLE);
                                            tvHeaderP1.setVisibility(View.VISIBLE);
                                            tvHeaderP2.setVisibility(View.VISIBLE);
                                            tvHeaderP3.setVisibility(View.VISIBLE);
                                            tvHeaderP4.setVisibility(View.VISIBLE);
                                            tvHeaderP5.setVisibility(View.GONE);
                                            vHeaderPT.setVisibility(View.VISIBLE);
                                            vHeaderST.setVisibility(View.VISIBLE);
                                            vHeaderP1.setVisibility(View.VISIBLE);
                                            vHeaderP2.setVisibility(View.VISIBLE);
                                            vHeaderP3.setVisibility(View.VISIBLE);
                                            vHeaderP4.setVisibility(View.GONE);
                                            vHomePT.setVisibility(View.VISIBLE);
                                            vHomeST.setVisibility(View.VISIBLE);
                                            vHomeP1.setVisibility(View.VISIBLE);
                                            vHomeP2.setVisibility(View.VISIBLE);
                                            vHomeP3.setVisibility(View.VISIBLE);
                                            vHomeP4.setVisibility(View.GONE);
                                            vGuestPT.setVisibility(View.VISIBLE);
                                            vGuestST.setVisibility(View.VISIBLE);
                                            vGuestP1.setVisibility(View.VISIBLE);
                                            vGuestP2.setVisibility(View.VISIBLE);
                                            vGuestP3.setVisibility(View.VISIBLE);
                                            vGuestP4.setVisibility(View.GONE);
                                            tvHomeST.setVisibility(View.VISIBLE);
                                            tvHomeP1.setVisibility(View.VISIBLE);
                                            tvHomeP2.setVisibility(View.VISIBLE);
                                            tvHomeP3.setVisibility(View.VISIBLE);
                                            tvHomeP4.setVisibility(View.VISIBLE);
                                            tvHomeP5.setVisibility(View.GONE);
                                            tvGuestST.setVisibility(View.VISIBLE);
                                            tvGuestP1.setVisibility(View.VISIBLE);
                                            tvGuestP2.setVisibility(View.VISIBLE);
                                            tvGuestP3.setVisibility(View.VISIBLE);
                                            tvGuestP4.setVisibility(View.VISIBLE);
                                            tvGuestP5.setVisibility(View.GONE);
                                            break;
                                        // Six columns is the widest grid: every text cell and
                                        // plain view on all three lines shows.
                                        case 6:
                                            tvHeaderST.setVisibility(View.VISIBLE);
                                            tvHeaderP1.setVisibility(View.VISIBLE);
                                            tvHeaderP2.setVisibility(View.VISIBLE);
                                            tvHeaderP3.setVisibility(View.VISIBLE);
                                            tvHeaderP4.setVisibility(View.VISIBLE);
                                            tvHeaderP5.setVisibility(View.VISIBLE);
                                            vHeaderPT.setVisibility(View.VISIBLE);
                                            vHeaderST.setVisibility(View.VISIBLE);
                                            vHeaderP1.setVisibility(View.VISIBLE);
                                            vHeaderP2.setVisibility(View.VISIBLE);
                                            vHeaderP3.setVisibility(View.VISIBLE);
                                            vHeaderP4.setVisibility(View.VISIBLE);
                                            vHomePT.setVisibility(View.VISIBLE);
                                            vHomeST.setVisibility(View.VISIBLE);
                                            vHomeP1.setVisibility(View.VISIBLE);
                                            vHomeP2.setVisibility(View.VISIBLE);
                                            vHomeP3.setVisibility(View.VISIBLE);
                                            vHomeP4.setVisibility(View.VISIBLE);
                                            vGuestPT.setVisibility(View.VISIBLE);
                                            vGuestST.setVisibility(View.VISIBLE);
                                            vGuestP1.setVisibility(View.VISIBLE);
                                            vGuestP2.setVisibility(View.VISIBLE);
                                            vGuestP3.setVisibility(View.VISIBLE);
                                            vGuestP4.setVisibility(View.VISIBLE);
                                            tvHomeST.setVisibility(View.VISIBLE);
                                            tvHomeP1.setVisibility(View.VISIBLE);
                                            tvHomeP2.setVisibility(View.VISIBLE);
                                            tvHomeP3.setVisibility(View.VISIBLE);
                                            tvHomeP4.setVisibility(View.VISIBLE);
                                            tvHomeP5.setVisibility(View.VISIBLE);
                                            tvGuestST.setVisibility(View.VISIBLE);
                                            tvGuestP1.setVisibility(View.VISIBLE);
                                            tvGuestP2.setVisibility(View.VISIBLE);
                                            tvGuestP3.setVisibility(View.VISIBLE);
                                            tvGuestP4.setVisibility(View.VISIBLE);
                                            tvGuestP5.setVisibility(View.VISIBLE);
                                            break;
                                        // Seven or more columns fall here and change no
                                        // visibility, so the grid keeps the shape from the
                                        // holder's last bind while up to six columns of text are
                                        // still written.
                                        default:
                                            break;
                                    }
                                }
                                // Writes column i's values, index 0 to the home line and index 1
                                // to the guest line, with the same empty-to-"0" rule as the odd
                                // side.
                                for (int j = 0; j < modal1.result.get(i).size(); j++) {
                                    switch (i) {
                                        case 0:
                                            if (j == 0) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    // Logs the even entry's home ST value before it is
                                                    // shown, at error level under the tag "-->". No
                                                    // other cell is logged this way.
                                                    Log.e("-->","tvHomeST->"+modal1.result.get(i).get(j));
                                                    tvHomeST.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvHomeST.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvGuestST.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvGuestST.setText("0");
                                                }
                                            }
                                            break;
                                        case 1:
                                            if (j == 0) {
                                                // Column P1 of the even grid. Cases 2 to 5 repeat
                                                // the same pattern for P2 to P5.
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP1.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvHomeP1.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP1.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvGuestP1.setText("0");
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (j == 0) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP2.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvHomeP2.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP2.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvGuestP2.setText("0");
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (j == 0) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP3.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvHomeP3.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP3.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvGuestP3.setText("0");
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (j == 0) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP4.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvHomeP4.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP4.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvGuestP4.setText("0");
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (j == 0) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvHomeP5.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvHomeP5.setText("0");
                                                }
                                            }
                                            if (j == 1) {
                                                if (!modal1.result.get(i).get(j).isEmpty()) {
                                                    tvGuestP5.setText(modal1.result.get(i).get(j));
                                                } else {
                                                    tvGuestP5.setText("0");
                                                }
                                            }
                                            break;
                                        // Indices above 5 have no cell, so their values are
                                        // skipped.
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }else
                    {
                        // Zero or negative winner: hides, inline, the unsuffixed counterparts of
                        // the views hideOddScores hides. The names set above stay visible.
                        tvHeaderST.setVisibility(View.GONE);
                        tvHeaderP1.setVisibility(View.GONE);
                        tvHeaderP2.setVisibility(View.GONE);
                        tvHeaderP3.setVisibility(View.GONE);
                        tvHeaderP4.setVisibility(View.GONE);
                        tvHeaderP5.setVisibility(View.GONE);
                        vHeaderPT.setVisibility(View.GONE);
                        vHeaderST.setVisibility(View.GONE);
                        vHeaderP1.setVisibility(View.GONE);
                        vHeaderP2.setVisibility(View.GONE);
                        vHeaderP3.setVisibility(View.GONE);
                        vHeaderP4.setVisibility(View.GONE);
                        vHomePT.setVisibility(View.GONE);
                        vHomeST.setVisibility(View.GONE);
                        vHomeP1.setVisibility(View.GONE);
                        vHomeP2.setVisibility(View.GONE);
                        vHomeP3.setVisibility(View.GONE);
                        vHomeP4.setVisibility(View.GONE);
                        vGuestPT.setVisibility(View.GONE);
                        vGuestST.setVisibility(View.GONE);
                        vGuestP1.setVisibility(View.GONE);
                        vGuestP2.setVisibility(View.GONE);
                        vGuestP3.setVisibility(View.GONE);
                        vGuestP4.setVisibility(View.GONE);
                        tvHomeST.setVisibility(View.GONE);
                        tvGuestST.setVisibility(View.GONE);
                        tvHomeP1.setVisibility(View.GONE);
                        tvHomeP2.setVisibility(View.GONE);
                        tvHomeP3.setVisibility(View.GONE);
                        tvHomeP4.setVisibility(View.GONE);
                        tvHomeP5.setVisibility(View.GONE);
                        tvGuestST.setVisibility(View.GONE);
                        tvGuestP1.setVisibility(View.GONE);
                        tvGuestP2.setVisibility(View.GONE);
                        tvGuestP3.setVisibility(View.GONE);
                        tvGuestP4.setVisibility(View.GONE);
                        tvGuestP5.setVisibility(View.GONE);
                    }
                }
            }
            // The arrow listeners are set after both entries are bound. They capture this bind's
            // position, and each bind replaces them, so a reused holder never reports the row it
            // held before.
            ivForward.setOnClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position, view);
                }
            });
            // The back arrows report through the same callback method as the forward arrow; only
            // the view argument differs.
            ivBack1.setOnClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position, view);
                }
            });
            ivBack2.setOnClickListener(view -> {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position, view);
                }
            });


            // Painting for the tapped row. selectedPosition is compared with the position given to
            // this bind, so if the list contents shift, the highlight stays on the same index, not
            // on the same entry.
            if (selectedPosition==position) {
                // Each case paints one name green, clears the other three, tags the green view
                // with the row index and copies its shown text into Constants.TempPlayerName. This
                // runs on every bind of the selected row, not only right after the tap, so the
                // stored name follows whatever text is in that slot now.
                switch (selectedChildPosition){
                    case 1:
                        tvHomePlayerName.setBackgroundColor(Color.GREEN);
                        tvHomePlayerName.setTag(position);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                        // TempPlayerName is read through the class name, so it is a static field
                        // and the copied name outlives this adapter. In an adapter where no name
                        // has been tapped yet, the else branch below matches rows against it.
                        Constants.TempPlayerName=tvHomePlayerName.getText().toString();
                        break;
                    case 2:
                        // Slot 2 is the guest name of the even entry.
                        tvGuestPlayerName.setBackgroundColor(Color.GREEN);
                        tvGuestPlayerName.setTag(position);
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        Constants.TempPlayerName=tvGuestPlayerName.getText().toString();
                        break;
                    case 3:
                        // Slot 3 is the home name of the odd entry.
                        tvHomePlayerName1.setBackgroundColor(Color.GREEN);
                        tvHomePlayerName1.setTag(position);
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        // If this slot was cleared to an empty string because the odd list is
                        // shorter than this row, the stored name becomes empty. The length test in
                        // the else branch then skips matching.
                        Constants.TempPlayerName=tvHomePlayerName1.getText().toString();
                        break;
                    case 4:
                        // Slot 4 is the guest name of the odd entry.
                        tvGuestPlayerName1.setBackgroundColor(Color.GREEN);
                        tvGuestPlayerName1.setTag(position);
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                        Constants.TempPlayerName=tvGuestPlayerName1.getText().toString();
                        break;
                    // This is reached only when selectedChildPosition is set from outside to a
                    // value other than 1 to 4, because the name listeners write only those values.
                    // Backgrounds and the stored name then stay unchanged.
                    default:
                        break;
                }

            } else {
                // Re-highlight the previously chosen player in other rows, unless a name was just clicked
                if (Constants.TempPlayerName.length() != 0 && !isClick)
                {
                    // The stored name is trimmed but the shown text is not, and case is ignored.
                    // The first match in the order home, home1, guest, guest1 wins, so at most one
                    // name per row turns green. If none matches, all four are cleared.
                    if (Constants.TempPlayerName.trim().equalsIgnoreCase(tvHomePlayerName.getText().toString())) {
                        // Worked example: a stored name " Red " is trimmed to "Red", so a row
                        // whose even home name shows "red" paints that name green. The tag records
                        // the row index just as a tap would, but the stored name is not rewritten
                        // here.
                        tvHomePlayerName.setBackgroundColor(Color.GREEN);
                        tvHomePlayerName.setTag(position);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                    } else if (Constants.TempPlayerName.trim().equalsIgnoreCase(tvHomePlayerName1.getText().toString())) {
                        // Second in the order: the odd entry's home name, checked only when the
                        // even home name does not match.
                        tvHomePlayerName1.setBackgroundColor(Color.GREEN);
                        tvHomePlayerName1.setTag(position);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                    }else if (Constants.TempPlayerName.trim().equalsIgnoreCase(tvGuestPlayerName.getText().toString())) {
                        // Third in the order: the even entry's guest name.
                        tvGuestPlayerName.setBackgroundColor(Color.GREEN);
                        tvGuestPlayerName.setTag(position);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                    }  else if (Constants.TempPlayerName.trim().equalsIgnoreCase(tvGuestPlayerName1.getText().toString())) {
                        // Last in the order: the odd entry's guest name.
                        tvGuestPlayerName1.setBackgroundColor(Color.GREEN);
                        tvGuestPlayerName1.setTag(position);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        // No name in this row matches, so any green left on this reused holder by
                        // an earlier row is cleared.
                        tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                        tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                        tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    // Reached when no name is stored, or once a tap has happened in this adapter.
                    // All four backgrounds are cleared, so after a tap the green name appears only
                    // in the selected row.
                    tvHomePlayerName.setBackgroundColor(Color.TRANSPARENT);
                    tvHomePlayerName1.setBackgroundColor(Color.TRANSPARENT);
                    tvGuestPlayerName1.setBackgroundColor(Color.TRANSPARENT);
                    tvGuestPlayerName.setBackgroundColor(Color.TRANSPARENT);
                }
            }



        }

        /**
         * Hides the odd entry's score grid, as a result of one entry does.
         */
        private void hideOddScores() {
            // Called when the odd entry has a winner of 0 or less, or when this row is past the
            // end of the odd list. It changes visibility only: the cell texts stay, and they show
            // again if a later bind shows the grid without writing every cell.
            tvHeaderST1.setVisibility(View.GONE);
            tvHeaderP11.setVisibility(View.GONE);
            tvHeaderP21.setVisibility(View.GONE);
            tvHeaderP31.setVisibility(View.GONE);
            tvHeaderP41.setVisibility(View.GONE);
            tvHeaderP51.setVisibility(View.GONE);
            vHeaderPT1.setVisibility(View.GONE);
            vHeaderST1.setVisibility(View.GONE);
            vHeaderP11.setVisibility(View.GONE);
            vHeaderP21.setVisibility(View.GONE);
            vHeaderP31.setVisibility(View.GONE);
            vHeaderP41.setVisibility(View.GONE);
            vHomePT1.setVisibility(View.GONE);
            vHomeST1.setVisibility(View.GONE);
            vHomeP11.setVisibility(View.GONE);
            vHomeP21.setVisibility(View.GONE);
            vHomeP31.setVisibility(View.GONE);
            vHomeP41.setVisibility(View.GONE);
            vGuestPT1.setVisibility(View.GONE);
            vGuestST1.setVisibility(View.GONE);
            vGuestP11.setVisibility(View.GONE);
            vGuestP21.setVisibility(View.GONE);
            vGuestP31.setVisibility(View.GONE);
            vGuestP41.setVisibility(View.GONE);
            tvHomeST1.setVisibility(View.GONE);
            tvGuestST1.setVisibility(View.GONE);
            tvHomeP11.setVisibility(View.GONE);
            tvHomeP21.setVisibility(View.GONE);
            tvHomeP31.setVisibility(View.GONE);
            tvHomeP41.setVisibility(View.GONE);
            tvHomeP51.setVisibility(View.GONE);
            tvGuestP11.setVisibility(View.GONE);
            tvGuestP21.setVisibility(View.GONE);
            tvGuestP31.setVisibility(View.GONE);
            tvGuestP41.setVisibility(View.GONE);
            tvGuestP51.setVisibility(View.GONE);
        }
    }
}
