package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.ChatUserEntity;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

/**
 * Chat contact list: avatar, name, time, a preview of the last message and an unread marker.
 */
public class ChatListAdapter extends BaseAdapter<ChatListAdapter.Holder> {

    private List<ChatUserEntity> list;
    private Context context;

    public ChatListAdapter(Context context, List<ChatUserEntity> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is replaced with the parent's, so the one given to the constructor is used
        // only until the first row is created.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final ChatUserEntity entity = list.get(position);
        ImageViewUtil.displayHeadPortrait(context, entity.getImg(), holder.peopleHeader);
        holder.peopleName.setText(entity.getName());
        holder.tvTime.setText(entity.getDate());

        // "0" shows the message text; "1", "2" and "3" show image, video and location
        // placeholders. Any other or empty type leaves tvInfo as it was, so a recycled row can
        // show the previous contact's preview.
        if(!TextUtils.isEmpty(entity.getContentType())) {
            if(entity.getContentType().equals("0")) {
                holder.tvInfo.setText(entity.getContent());
            } else if(entity.getContentType().equals("1")) {
                holder.tvInfo.setText("[图片]");
            } else if(entity.getContentType().equals("2")) {
                holder.tvInfo.setText("[视频]");
            } else if(entity.getContentType().equals("3")) {
                holder.tvInfo.setText("[定位]");
            }
        }
        // Only a positive count shows the marker; zero or a negative count hides it.
        if(entity.getUnReadCount() > 0) {
            holder.iv_read.setVisibility(View.VISIBLE);
        } else {
            holder.iv_read.setVisibility(View.GONE);
        }

        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(view -> {
                onItemClickListener.onClick(position);// 单击事件
            });
        }
        if (null != onItemLongClickListener) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onLongClick(position);
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class Holder extends  RecyclerView.ViewHolder {
        ImageView peopleHeader, iv_read;
        TextView peopleName, tvInfo, tvTime;
        Holder(View in) {
            super(in);
            peopleHeader = (ImageView) in.findViewById(R.id.people_header);
            iv_read = (ImageView) in.findViewById(R.id.iv_read);
            peopleName = (TextView) in.findViewById(R.id.people_name);
            tvInfo = (TextView) in.findViewById(R.id.tv_info);
            tvTime = (TextView) in.findViewById(R.id.tv_time);
        }
    }

}
