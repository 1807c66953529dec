/*
 * Shows the answer options of one survey question as RecyclerView rows with a check icon, and
 * keeps the selection in the answer beans through two flags, selected and choice. An answerType of
 * "1" makes the list single-choice, tracked by posSelect, and any other value allows several
 * answers. When isSubmit is true, rows only display their stored selected flag and clicks do
 * nothing. Each click flips the bean's flags and calls notifyDataSetChanged, so every row rebinds
 * from the new state.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.QuestionInfoBean;

import java.util.List;

public class QuestionChoiceAdapter extends BaseAdapter<QuestionChoiceAdapter.Holder> {
    private List<QuestionInfoBean.SurveyQuestionDTOListBean.SurveyAnswerDTOListBean> list;
    private  Context context;
    private String answerType;
    private boolean isSubmit;
    /**
     * Position of the single-choice selection, or -1 for none. It changes only through clicks, so
     * in editable single-choice mode any selected flags the beans carried beforehand are cleared
     * when their rows bind.
     */
    private  int posSelect=-1;

    public QuestionChoiceAdapter(List<QuestionInfoBean.SurveyQuestionDTOListBean.SurveyAnswerDTOListBean> list, String answerType, boolean isSubmit) {
        this.list = list;
        this.answerType=answerType;
        this.isSubmit=isSubmit;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context=viewGroup.getContext();
        View view1= LayoutInflater.from(context).inflate(R.layout.item_ques_choice,viewGroup,false);
        Holder holder=new Holder(view1);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionInfoBean.SurveyQuestionDTOListBean.SurveyAnswerDTOListBean choiceBean = list.get(position);

        holder.mText.setText(choiceBean.getAnswer());//问答选项
        // Copies selected into choice so the click handlers below see the stored state. In
        // submitted mode this is all the binding does.
        if (choiceBean.isSelected()){
            holder.mImgCheck.setImageResource(R.drawable.ic_choice);//先显示已选的图片
            choiceBean.setChoice(true);//更新状态
        }else {
            holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);//先显示未选的图片
            choiceBean.setChoice(false);//更新状态
        }

        if (!isSubmit){
            if (answerType.equals("1")){//只能单选
                // Re-applied on every bind: only the row at posSelect stays selected and every
                // other row is unselected, which clears the previous choice after
                // notifyDataSetChanged. For example, tapping row 2 and then row 4 sets posSelect
                // to 4, and the rebind sets row 2 back to unselected.
                if (position==posSelect){//正在选中的position
                    holder.mImgCheck.setImageResource(R.drawable.ic_choice);//实现 单选中的效果
                    choiceBean.setSelected(true);//标记为选中
                    choiceBean.setChoice(true);
                }else {//重选
                    holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
                    choiceBean.setSelected(false);//先所有Item都选否，再重选
                    choiceBean.setChoice(false);//选择之后 更新状态,之后点击事件 判断是否已选时使用
                }
                holder.itemView.setOnClickListener(view -> {
                    // Tapping the selected row again resets posSelect to -1, so after the refresh
                    // no row is selected.
                    if (choiceBean.isChoice()){//如果选过了 再点击 就取消
                        holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
                        choiceBean.setChoice(false);
                        choiceBean.setSelected(false);
                        posSelect = -1;
                    }else {//没选过 就选
                        holder.mImgCheck.setImageResource(R.drawable.ic_choice);
                        choiceBean.setChoice(true);//选择之后 更新状态
                        choiceBean.setSelected(true);//点击进来就选中了
                        posSelect=position;//更新已选position
                    }
                    notifyDataSetChanged();//刷新
                });
            }else {//多选
                // Multi-choice toggles only the tapped bean. Other rows keep their flags because
                // nothing resets them on bind.
                holder.itemView.setOnClickListener(view -> {
                    if (choiceBean.isChoice()){//如果选过了 再点击 就取消
                        holder.mImgCheck.setImageResource(R.drawable.ic_no_choice);
                        choiceBean.setChoice(false);
                        choiceBean.setSelected(false);
                    }else {//没选过 就选
                        holder.mImgCheck.setImageResource(R.drawable.ic_choice);
                        choiceBean.setChoice(true);//选择之后 更新状态
                        choiceBean.setSelected(true);//点击进来就选中了
                    }
                    notifyDataSetChanged();//刷新
                });
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list==null?0:list.size();
    }





    class Holder extends RecyclerView.ViewHolder {
        protected TextView tvPiao;
        protected TextView mText;
        protected LinearLayout linPro;
        protected ImageView mImgCheck;
        protected ProgressBar mProgressbar;


        public Holder(@NonNull View itemView) {
            super(itemView);
            mImgCheck = itemView.findViewById(R.id.mCheck);
            mText = itemView.findViewById(R.id.mText);
        }
    }
}
