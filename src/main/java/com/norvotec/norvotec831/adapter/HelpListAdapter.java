/*
 * Renders EmployRecomEntity items as cards with a type-prefixed title, an apply-status badge, the
 * content and a formatted creation time. The list comes through the constructor, and the context
 * is taken from the parent when a holder is created. A click on a card passes its position to the
 * inherited item click listener when one is set.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.EmployRecomEntity;
import com.norvotec.norvotec831.utils.DateUtil;

import java.util.List;

/**
* @description  帮扶列表适配器
*/
public class HelpListAdapter extends BaseAdapter<HelpListAdapter.Holder> {


   /**
    * A null list gives zero rows.
    */
   private List<EmployRecomEntity> list;
   private Context context;

   public HelpListAdapter(List<EmployRecomEntity> list) {
        this.list = list;
   }


   @NonNull
   @Override
   public HelpListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // Taken from the parent because the constructor receives no context.
       context =  parent.getContext();
       View view  = LayoutInflater.from(context).inflate(R.layout.item_bang_fu_list,parent,false);
       HelpListAdapter.Holder holder = new HelpListAdapter.Holder(view);
       return holder;
   }

   @Override
   public void onBindViewHolder(@NonNull HelpListAdapter.Holder holder, final int position) {
      EmployRecomEntity data = list.get(position);

       // The type prefix is added only when a type is present; otherwise the plain title is shown.
       // An unknown type code gives empty brackets before the title.
       if(!TextUtils.isEmpty(data.getType())){
           String typeStr = "";
           // Codes "1" to "5" pick the five labels; type "3" with title T shows 【教育救助】T.
           switch (data.getType()) {
               case "1":
                   typeStr = "最低生活保障";
                   break;
               case "2":
                   typeStr = "特困人员供养";
                   break;
               case "3":
                   typeStr = "教育救助";
                   break;
               case "4":
                   typeStr = "心里咨询";
                   break;
               case "5":
                   typeStr = "就业推荐";
                   break;

           }
           holder.tvTitle.setText("【"+typeStr+"】" + data.getTitle());
       } else {
           holder.tvTitle.setText(data.getTitle());
       }

       // Only "0" and "-1" set the badge's background and text; any other value, or an empty one,
       // leaves the badge as it was.
       if(!TextUtils.isEmpty(data.getApply())){
           switch (data.getApply()){
               case "0":
                   // 可申请
                   holder.tvApply.setBackgroundResource(R.drawable.bg_green);
                   holder.tvApply.setText("可申请");
                   break;
               case "-1":
                   // 不可申请
                   holder.tvApply.setBackgroundResource(R.drawable.bg_gray_soild);
                   holder.tvApply.setText("不可申请");
                   break;
           }
       }
       holder.tvContent.setText(data.getContent());
       // The time is formatted by DateUtil.getStrTime with the pattern yyyy-MM-dd HH:mm only when
       // createTime is non-empty; otherwise tvTime keeps its current text.
       if(!TextUtils.isEmpty(data.getCreateTime())){
           holder.tvTime.setText(DateUtil.getStrTime(data.getCreateTime(),"yyyy-MM-dd HH:mm"));
       }

       if (onItemClickListener != null) {
           // The lambda captures the position at bind time.
           holder.itemView.setOnClickListener(v ->  onItemClickListener.onClick(position));
       }
   }

   @Override
   public int getItemCount() {
       return list == null ? 0 : list.size();
   }


   class Holder extends RecyclerView.ViewHolder{
       TextView tvTitle ,tvContent,tvTime,tvUnit,tvApply;
       public Holder(@NonNull View itemView) {
           super(itemView);
           // Title, content and time map to quest_item2, quest_item1 and quest_item3 in that
           // order, not in numeric order.
           tvTitle =  itemView.findViewById(R.id.quest_item2);
           tvContent =  itemView.findViewById(R.id.quest_item1);
           tvTime =  itemView.findViewById(R.id.quest_item3);
           tvUnit = itemView.findViewById(R.id.quest_unit);
           tvApply = itemView.findViewById(R.id.quest_apply);
       }
   }

}
