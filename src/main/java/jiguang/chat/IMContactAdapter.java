/*
 * Renders IMUser rows from a list shared with IMContactActivity and reuses row views through a
 * holder stored in each view's tag. The type flag selects between two layouts for the same row:
 * type 1 shows name and unit only, and type 0 shows name, ID card, phone and address.
 */
package jiguang.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jiguang.chat.utils.ImageLoadUtils;

public class IMContactAdapter extends BaseAdapter{

    private List<IMUser> list;
    private int type = 0;

    /**
     * Stores the caller's list reference, so changes the activity makes appear after
     * notifyDataSetChanged.
     */
    IMContactAdapter(List<IMUser> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Child views are looked up only for a newly inflated row; recycled rows reuse the holder
        // from their tag.
        if (view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_im_user, viewGroup,false);
            holder = new Holder();
            holder.header = (ImageView) view.findViewById(R.id.people_header);
            holder.name = (TextView) view.findViewById(R.id.people_name);
            holder.id = (TextView) view.findViewById(R.id.people_id);
            holder.phone = (TextView) view.findViewById(R.id.people_phone);
            holder.address = (TextView) view.findViewById(R.id.people_address);
            view.setTag(holder);
        }else {
            holder = (Holder)view.getTag();
        }
        ImageLoadUtils.displayHeadPortrait(viewGroup.getContext(),list.get(i).getImage(),holder.header);
        if (type == 1 ){
            String result = "单位：" + list.get(i).getUnit();
            holder.name.setText(list.get(i).getName());
            holder.id.setText(result);
            holder.phone.setVisibility(View.GONE);
            holder.address.setVisibility(View.GONE);
        }else {
            String result = "身份证：" + list.get(i).getIdCard();
            holder.name.setText(list.get(i).getName());
            holder.id.setText(result);
            result = "联系电话：" + list.get(i).getPhone();
            holder.phone.setText(result);
            // Visibility is set back to visible here because a recycled row may have been hidden
            // by an earlier type 1 render.
            holder.phone.setVisibility(View.VISIBLE);
            result = "家庭住址：" + list.get(i).getHouse();
            holder.address.setText(result);
            holder.address.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class Holder {
        ImageView header;
        TextView name;
        TextView id;
        TextView phone;
        TextView address;
    }

    /**
     * Takes effect on the next getView call, so it should be set before the data change is
     * notified.
     */
    public void setType(int type) {
        this.type = type;
    }
}
