/*
 * Adapter that shows a list of card entries and lets each row share an image of its card. The
 * constructor and setCards copy entries into an internal list, and getView reuses rows through a
 * ViewHolder kept in the row's tag. Tapping a row's send view calls shareCard, which runs in three
 * steps. First it renders and captures a share view on the calling thread. Next it writes the
 * bitmap to a file on a background thread. Last, back on the main thread, it either records the
 * card id and opens the share screen or shows a failure toast. That recorded id, read by
 * getSelectedPosition, is the only state shared across these steps; clearSelection resets it to 0.
 */
package com.galmenex.fucard;

import app.util.AppExecutors;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmenex.R;
import com.galmenex.http.entity.FuCard;
import com.galmenex.statistics.StatisticsUtil;
import com.galmenex.ui.activity.ShareImageActivity;
import com.galmenex.utils.BitmapUtils;
import com.galmenex.utils.ToastUtils;
import com.galmenex.utils.FileUtils;
import com.galmenex.utils.DensityUtils;
import com.galmenex.utils.ActivityClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FuCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter: entries are copied in, so later changes to the caller's list do not
     * change what is shown.
     */
    private List<FuCard.FuCardEntity> cards = new ArrayList<>();
    // Id of the card last shared successfully, 0 if none.
    private int selectedPosition;

    public FuCardAdapter(Context context, List<FuCard.FuCardEntity> cards) {
        this.context = context;
        // A null list makes ArrayList.addAll throw NullPointerException.
        this.cards.addAll(cards);
    }

    /**
     * Replaces every entry, then notifies so the attached view asks again for getCount and
     * getView. Passing null throws after clear, leaving the adapter empty.
     */
    public void setCards(List<FuCard.FuCardEntity> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public FuCard.FuCardEntity getItem(int i) {
        return cards.get(i);
    }

    /**
     * The position itself serves as the id, so ids are not stable across setCards calls.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag; only a fresh inflation creates
        // one. Every row is then rebound to the current position.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflating against viewGroup without attaching gives the row its layout parameters,
            // while the list view itself adds the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_fu_card, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.bind(getItem(i));
        return view;
    }

    public void clearSelection() {
        selectedPosition = 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView sendButton;

        public ViewHolder(View itemView) {
            icon = itemView.findViewById(R.id.iv);
            title = itemView.findViewById(R.id.tv);
            sendButton = itemView.findViewById(R.id.tv_send);
        }

        public void bind(FuCard.FuCardEntity card) {
            // Ids 2, 3 and 4 get their own icon and name; any other id, including 1, falls to the
            // default. Both the name and card.getCount() fill the fu_card_count format.
            switch (card.getId()) {
                case 2:
                    icon.setImageResource(R.drawable.icon_jinyumantang_card);
                    title.setText(context.getString(R.string.fu_card_count, "金玉满堂", card.getCount()));
                    break;
                case 3:
                    icon.setImageResource(R.drawable.icon_bafanglaifu_card);
                    title.setText(context.getString(R.string.fu_card_count, "八方来福", card.getCount()));
                    break;
                case 4:
                    icon.setImageResource(R.drawable.icon_xinxiangshicheng_card);
                    title.setText(context.getString(R.string.fu_card_count, "心想事成", card.getCount()));
                    break;
                default:
                    icon.setImageResource(R.drawable.icon_guangmangwanzhang_card);
                    title.setText(context.getString(R.string.fu_card_count, "光芒万丈", card.getCount()));
                    break;
            }

            // A new listener is set on every bind, replacing the old one. A recycled row therefore
            // shares the card it shows now, not the one it showed before. The statistics label is
            // built from the card id.
            sendButton.setOnClickListener(new ActivityClickListener(v->{
                shareCard(card.getId());
                StatisticsUtil.onEventWithParam("giflistclick", "give", "福卡 " + card.getId());
            }));
        }
    }

    // Renders the share image off-screen, saves it in the background, then opens the share screen.
    private void shareCard(int id) {
        // Deleting the previous file first means a failed save cannot leave an older image at this
        // path for the share screen.
        try {
            File shareFile = new File(FileUtils.getShareDir(), "wooden_fish_share");
            if (shareFile.exists()) {
                shareFile.delete();
            }
            View shareView = buildShareView(id);
            // The view has no parent, so it is given a fixed size of 310 by 375 dp, converted to
            // pixels, before being captured as a bitmap.
            DensityUtils.setViewSize(shareView, DensityUtils.dpToPx(310.0F), DensityUtils.dpToPx(375.0F));
            Bitmap bitmap = BitmapUtils.createBitmap(shareView);
            // Only the file write runs in the background; the view and bitmap are handled on the
            // calling thread.
            AppExecutors.executeInBackground(() -> {
                boolean success = BitmapUtils.saveBitmap(bitmap, shareFile);
                // The result is posted back to the main thread before selectedPosition is written,
                // the activity is started or a toast is shown.
                AppExecutors.executeOnMainThread(() -> {
                    if (success) {
                        // The card id is stored, not the row position. For example, sharing card 3
                        // from the first row sets 3, not 0.
                        selectedPosition = id;
                        ShareImageActivity.Companion.start(context, "", Boolean.TRUE, shareFile.getAbsolutePath(), 2);
                    } else {
                        selectedPosition = 0;
                        ToastUtils.showResource(R.string.share_init_fail);
                    }
                });
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflated with no parent, so the view gets no layout parameters from a container and is sized
     * by shareCard. Ids 1 to 4 map to their share drawables. Any other id, for example 5, gets
     * icon_guangmangwanzhang_not_login, while its row shows icon_guangmangwanzhang_card.
     */
    private View buildShareView(int id) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share, null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        int resource;
        switch (id) {
            case 1:
                resource = R.drawable.share_guangmangwanzhang;
                break;
            case 2:
                resource = R.drawable.share_jinyumantang;
                break;
            case 3:
                resource = R.drawable.share_bafanglaifu;
                break;
            case 4:
                resource = R.drawable.share_xinxiangshicheng;
                break;
            default:
                resource = R.drawable.icon_guangmangwanzhang_not_login;
                break;
        }
        imageView.setImageResource(resource);
        return view;
    }
}
