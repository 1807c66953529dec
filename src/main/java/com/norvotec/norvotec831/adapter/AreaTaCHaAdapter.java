/*
 * Shows AreaTaBean areas with a name, a multi-line summary and an upload button, and lets each row
 * be selected through an image toggle. The type string given to the constructor decides whether
 * the responsible-person line appears and which upload screen the button opens. Toggling flips the
 * bean's choice flag and posts the bean on the default EventBus so subscribers see the change.
 * Clicks, long clicks and load-more go to the listeners inherited from BaseAdapter.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.activity.HouseCheckUploadActivity;
import com.norvotec.norvotec831.beans.AreaTaBean;
import com.norvotec.norvotec831.work.tacha.WorkItemUploadActivity;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaTaCHaAdapter extends BaseAdapter<AreaTaCHaAdapter.Holder> {
    private Context context;
    private List<AreaTaBean> list;
    private String type;//类型 跳转地址不同

    public AreaTaCHaAdapter(Context context, List<AreaTaBean> list, String type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_tacha, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.tvName.setText(list.get(position).getName());
        StringBuilder address = new StringBuilder();
        // The responsible line is added only when type is set, is not "3", and the area has a
        // responsible id; otherwise the summary starts with the latest inspection time.
        if (!TextUtils.isEmpty(type) && !type.equals("3") && !TextUtils.isEmpty(list.get(position).getResponsibleId())) {
            address.append("责任人：").append(list.get(position).getResponsibleId()).append("\n");
        }

        //最新踏查时间
        address.append("最新踏查时间：").append(setTime(list.get(position).getNewDate())).append("\n");
        //创建时间
        address.append("创建时间：" + list.get(position).getCreateTime()).append("\n");
        // A null or empty detailed address appends nothing, because getString turns it into an
        // empty string.
        address.append("地址：").append(list.get(position).getAddress() + getString(list.get(position).getDetailedAddress()));
        holder.tvAddress.setText(address);
        // The toggle's selected state is restored from the bean on every bind, so recycled rows
        // show the right choice.
        holder.imageView.setSelected(list.get(position).isChoice());


        holder.btTacha.setOnClickListener(v -> {
            // Type "3" opens HouseCheckUploadActivity with only the id. Any other type opens
            // WorkItemUploadActivity with the type, id, responsible id, address and the latlug
            // value under the key "lng". Type is dereferenced here, so it must be non-null once
            // the button is used.
            if (type.equals("3")) {
                context.startActivity(new Intent(context, HouseCheckUploadActivity.class)
                        .putExtra("id", "" + list.get(position).getId()));
            } else {
                context.startActivity(new Intent(context, WorkItemUploadActivity.class)
                        .putExtra("type", "" + type)
                        .putExtra("id", "" + list.get(position).getId())
                        .putExtra("zrr", list.get(position).getResponsibleId())
                        .putExtra("address", list.get(position).getAddress())
                        .putExtra("lng", list.get(position).getLatlug()));
            }
        });

        // The bean is changed before it is posted, so subscribers receive it with the new choice
        // value.
        holder.imageView.setOnClickListener(v -> {
            list.get(position).setChoice(!list.get(position).isChoice());
            holder.imageView.setSelected(list.get(position).isChoice());
            EventBus.getDefault().post(list.get(position));
        });

        if (null != onItemClickListener) {
            holder.view.setOnClickListener(v -> onItemClickListener.onClick(position));
        }
        // Binding the last row, for example position 4 of 5, asks the listener to load more, and
        // does so again whenever that row is rebound.
        if (position == getItemCount() - 1) {
            if (null != onLoadMoreListener) {
                onLoadMoreListener.onLoadMore();
            }
        }
        if (null != onItemLongClickListener) {
            // Returning true marks the long click as consumed, so no ordinary click follows it.
            holder.view.setOnLongClickListener(v -> {
                onItemLongClickListener.onLongClick(position);
                return true;
            });
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        View view;
        TextView tvName;
        TextView tvAddress;
        TextView btTacha;
        private AppCompatImageView imageView;

        Holder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvName = itemView.findViewById(R.id.area_name);
            tvAddress = itemView.findViewById(R.id.area_content);
            btTacha = itemView.findViewById(R.id.bt_tacha);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.iv_all);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns true when the first two dash-separated parts of str equal the current year and the
     * two-digit current month. In March the month part must be "03", so a part of "3" does not
     * match. Empty input, or text with no dash, gives false.
     */
    private boolean getTime(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] temp = str.split("-");
        if (temp.length > 1) {
            Calendar calendar = Calendar.getInstance();
            int y = calendar.get(Calendar.YEAR);
            int ii = calendar.get(Calendar.MONTH) + 1;
            String month = ii < 10 ? "0" + ii : "" + ii;
            Log.i("ppp", "getTime: " + temp[0] + "ii" + temp[1] + "--" + y + ii);
            if (TextUtils.equals(temp[0], "" + y) && TextUtils.equals(temp[1], month)) {
                return true;
            }
        }
        return false;
    }

    private String getString(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        } else {
            return address;
        }
    }

    /**
     * A null or empty time is shown as the placeholder 暂无踏查.
     */
    private String setTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "暂无踏查";
        } else {
            return time;
        }
    }

}
