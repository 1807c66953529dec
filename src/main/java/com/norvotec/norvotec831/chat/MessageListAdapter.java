/*
 * Shows a list of chat messages, where every row holds both a left and a right bubble and each
 * bind shows one and hides the other. onBindViewHolder picks the side by comparing the entity's
 * type with the type stored through SPUtil, then hands the chosen bubble's views to setInfo.
 * setInfo decides from the content type whether the bubble shows text, a photo, a video thumbnail
 * or a map image, and sets the click action. add() puts a new message at the top of the same list
 * the caller passed in.
 */
package com.norvotec.norvotec831.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.PhotoActivity;
import com.norvotec.norvotec831.activity.VideoActivity;
import com.norvotec.norvotec831.adapter.BaseAdapter;
import com.norvotec.norvotec831.utils.ImageViewUtil;
import com.norvotec.norvotec831.utils.SPUtil;
import com.norvotec.norvotec831.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MessageListAdapter extends BaseAdapter<MessageListAdapter.ViewHolder> {
    /**
     * Stored as given, not copied, so add() changes the caller's list as well; getItemCount
     * reports 0 when it is null.
     */
    private List<MessageEntity> list;
    private Context context;


    public MessageListAdapter(Context context, List<MessageEntity> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout holds both bubbles for every row; attachToRoot is false because RecyclerView
        // attaches the view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageEntity entity = list.get(position);
        // A row whose type is null or empty is not bound at all, so a reused holder keeps what the
        // previous row put in it.
        if (!TextUtils.isEmpty(entity.getType())){
            // The side rule flips with the stored type: when it is "1", entity type "0" goes
            // right; otherwise entity type "1" goes right. Example: stored "2" and entity "1" give
            // the right bubble, while stored "1" and entity "1" give the left one.
            if (SPUtil.getType().equals("1")){
                if (entity.getType().equals("0")) {
                    //右边
                    holder.rightName.setText(entity.getCreateTime());
                    // In this branch the right avatar is a fixed drawable and the left one loads
                    // entity.getImg(); the other branch swaps this, loading the right avatar and
                    // fixing the left.
                    holder.rightImage.setImageResource(R.drawable.tou);
                    setInfo(context, entity.getContentType(), entity.getContent(), entity.getLatitude(), entity.getLongitude(), holder.rightContent, holder.right_image_con, holder.mIvPlayRight);

                    // Both visibilities are set on every bind because holders are reused and may
                    // still show the other side.
                    holder.rightBubble.setVisibility(View.VISIBLE);
                    holder.leftBubble.setVisibility(View.GONE);
                } else {
                    //左边
                    ImageViewUtil.load(context, entity.getImg(), holder.leftImage, R.drawable.tou);
                    holder.leftName.setText(entity.getCreateTime());
                    setInfo(context, entity.getContentType(), entity.getContent(), entity.getLatitude(), entity.getLongitude(), holder.leftContent, holder.left_image_con, holder.mIvPlayLeft);
                    holder.rightBubble.setVisibility(View.GONE);
                    holder.leftBubble.setVisibility(View.VISIBLE);

                }
            }else {
                if (entity.getType().equals("1")) {
                    //右边
                    holder.rightName.setText(entity.getCreateTime());
                    ImageViewUtil.load(context, entity.getImg(), holder.rightImage, R.drawable.tou);
                    setInfo(context, entity.getContentType(), entity.getContent(), entity.getLatitude(), entity.getLongitude(), holder.rightContent, holder.right_image_con, holder.mIvPlayRight);
                    holder.rightBubble.setVisibility(View.VISIBLE);
                    holder.leftBubble.setVisibility(View.GONE);
                } else {
                    //左边
                    holder.leftName.setText(entity.getCreateTime());
                    holder.leftImage.setImageResource(R.drawable.tou);
                    setInfo(context, entity.getContentType(), entity.getContent(), entity.getLatitude(), entity.getLongitude(), holder.leftContent, holder.left_image_con, holder.mIvPlayLeft);
                    holder.rightBubble.setVisibility(View.GONE);
                    holder.leftBubble.setVisibility(View.VISIBLE);

                }
            }

        }

    }


    @Override
    public int getItemCount() {
        // Only the row count depends on the list size; there is a single view type.
        return list == null ? 0 : list.size();
    }

    public void add(MessageEntity message) {
        // Inserting at index 0 and notifying just that position lets RecyclerView shift the other
        // rows rather than rebind them all.
        list.add(0, message);
        notifyItemInserted(0);

    }

    /**
     * Looks up the views of both sides once per inflated row, so binding only sets their content
     * and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //左侧 头像 人名 内容
        RoundedImageView leftImage;
        TextView leftName;
        TextView leftContent;

        /**
         * Each side has an image area, used for photo, video and map content, and a play icon that
         * is shown only for video.
         */
        ImageView left_image_con;
        TextView rightName;
        TextView rightContent;
        RoundedImageView rightImage;
        ImageView right_image_con;

        ImageView mIvPlayRight;
        ImageView mIvPlayLeft;

        LinearLayout rightBubble;
        LinearLayout leftBubble;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.leftImage = itemView.findViewById(R.id.left_image);
            this.left_image_con = itemView.findViewById(R.id.left_image_con);
            this.leftName = itemView.findViewById(R.id.left_name);
            this.leftContent = itemView.findViewById(R.id.left_content);
            this.leftBubble = itemView.findViewById(R.id.left_bubble);
            this.rightName = itemView.findViewById(R.id.right_name);
            this.rightContent = itemView.findViewById(R.id.right_content);
            this.rightImage = itemView.findViewById(R.id.right_image);
            this.rightBubble = itemView.findViewById(R.id.right_bubble);
            this.right_image_con = itemView.findViewById(R.id.right_image_con);
            this.mIvPlayLeft = itemView.findViewById(R.id.iv_play_left);
            this.mIvPlayRight = itemView.findViewById(R.id.iv_play_right);
        }
    }

    /**
     * contentType must not be null because equals is called on it. "0" shows text only; "1" shows
     * a photo that opens PhotoActivity; "2" shows a video thumbnail with the play icon and opens
     * VideoActivity; "3" shows the text together with a map image built from lat and lon; any
     * other value hides all three views.
     */
    private void setInfo(Context context, String contentType, String content, String lat, String lon, TextView textView, ImageView imageView, ImageView imageViewPlay) {
        if (contentType.equals("0")) {

            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            imageViewPlay.setVisibility(View.GONE);

            textView.setText(content);

        }else if (contentType.equals("1")) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageViewPlay.setVisibility(View.GONE);


            // The content string is the image path, and the click below sends that same path on.
            ImageViewUtil.loadCover(context,content,imageView);
            // The listener captures content, so each bind replaces it with a listener for the
            // current row's path. Branch "0" sets no listener, so a recycled view keeps the
            // earlier row's listener.
            imageView.setOnClickListener(view -> {
                context.startActivity(new Intent(context, PhotoActivity.class).putExtra("path", content));
            });
        }else if (contentType.equals("2")) {
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            imageViewPlay.setVisibility(View.VISIBLE);

            // The content path is also the video source passed on to VideoActivity under "path".
            ImageViewUtil.displayVideoThumbnailOld(context, content, imageView);

            imageView.setOnClickListener(view -> {
                context.startActivity(new Intent(context, VideoActivity.class).putExtra("path", content));
            });
        }else if (contentType.equals("3")) {
            textView.setVisibility(View.VISIBLE);
            // Only this type shows both the text and the image at once.
            imageView.setVisibility(View.VISIBLE);
            imageViewPlay.setVisibility(View.GONE);


            textView.setText(content);

            // The image comes from a map URL built from the coordinates rather than from content,
            // which here is shown as text.
            ImageViewUtil.loadCover(context, StringUtil.imgMapUrl(lat, lon),imageView);
            // Clearing the listener stops a reused view that once showed a photo or video from
            // opening it for a map row.
            imageView.setOnClickListener(null);
        }else {
            // Unknown types hide everything, leaving the bubble empty.
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            imageViewPlay.setVisibility(View.GONE);
        }

    }

}
