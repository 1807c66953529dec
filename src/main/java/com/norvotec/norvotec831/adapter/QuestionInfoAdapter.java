/*
 * Renders one survey question per row: a title built from the question's index, a required marker,
 * a type label and its text, then either a nested choice list or a text box, chosen by the answer
 * type. Each bind builds a fresh QuestionChoiceAdapter for the question's answers and passes the
 * submitted flag down, so the text box and the choice rows lock together once the survey is
 * submitted. A per-holder TextWatcher writes typed fill-in answers back into the question bean, so
 * the bean list itself holds what the user typed while rows scroll out and back in.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.QuestionInfoBean;

import java.util.List;

/**
 * isSubmit is fixed at construction, so switching between editable and submitted needs a new
 * adapter instance.
 */
public class QuestionInfoAdapter extends BaseAdapter<QuestionInfoAdapter.Holder> {

    /**
     * Set in onCreateViewHolder and read by the Holder constructor for its layout manager.
     */
    private Context context;
    private List<QuestionInfoBean.SurveyQuestionDTOListBean> list;
    private boolean isSubmit;

    public QuestionInfoAdapter(List<QuestionInfoBean.SurveyQuestionDTOListBean> list,boolean isSubmit) {
        this.list = list;
        this.isSubmit=isSubmit;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must be assigned before the Holder is built, because the Holder constructor reads
        // context to create its LinearLayoutManager.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_ques_info,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QuestionInfoBean.SurveyQuestionDTOListBean surveyQuestionDTOListBean = list.get(position);
        // The title is set only when the required flag is present; "0" means optional, and any
        // other value adds the required marker. For example, index 3, required "1" and type "2"
        // give "3.(必答题-多选题)" followed by the question text.
        if(!TextUtils.isEmpty(surveyQuestionDTOListBean.getRequired())){
            if(TextUtils.equals("0",surveyQuestionDTOListBean.getRequired())){
                holder.tvTitle.setText(surveyQuestionDTOListBean.getQuestionIndex()+".("+getQuesType(surveyQuestionDTOListBean.getAnswerType())+")"+surveyQuestionDTOListBean.getQuestion());
            }else{
                holder.tvTitle.setText(surveyQuestionDTOListBean.getQuestionIndex()+".(必答题-"+getQuesType(surveyQuestionDTOListBean.getAnswerType())+")"+surveyQuestionDTOListBean.getQuestion());
            }
        }
        // A new adapter on every bind means a recycled row never keeps another question's choice
        // list.
        QuestionChoiceAdapter adapter = new QuestionChoiceAdapter(surveyQuestionDTOListBean.getSurveyAnswerDTOList(),surveyQuestionDTOListBean.getAnswerType(),isSubmit);
        holder.mRecycleChoice.setAdapter(adapter);

        // Set on every bind, in both directions, because a holder can be reused from a row with a
        // different state.
        if(isSubmit){
            holder.mEdit.setEnabled(false);
        }else{
            holder.mEdit.setEnabled(true);
        }

        // Types "1" and "2" show the choice list and "3" shows the text box; any other value
        // changes neither view's visibility.
        if(!TextUtils.isEmpty(surveyQuestionDTOListBean.getAnswerType())){
            switch (surveyQuestionDTOListBean.getAnswerType()){
                case "1":
                case "2":
                    holder.mEdit.setVisibility(View.GONE);
                    holder.mRecycleChoice.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    holder.mEdit.setVisibility(View.VISIBLE);
                    holder.mRecycleChoice.setVisibility(View.GONE);
                    // The old watcher must come off before setText, or filling the box would write
                    // this question's text into the bean of the question the holder showed before.
                    if(holder.mWatcher!=null){
                        holder.mEdit.removeTextChangedListener(holder.mWatcher);
                    }
                    // A fill-in question shows the answer typed so far, else its saved answer,
                    // which it carries as the first answer entry.
                    if(surveyQuestionDTOListBean.getEditString()!=null){
                        holder.mEdit.setText(surveyQuestionDTOListBean.getEditString());
                    }else if(surveyQuestionDTOListBean.getSurveyAnswerDTOList()!=null && surveyQuestionDTOListBean.getSurveyAnswerDTOList().size()>0){
                        holder.mEdit.setText(surveyQuestionDTOListBean.getSurveyAnswerDTOList().get(0).getContent());
                    }
                    // The previous bind's watcher is removed above, so only the current
                    // question's bean receives the text, including an empty one.
                    holder.mWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            surveyQuestionDTOListBean.setEditString(holder.mEdit.getText().toString());
                        }
                    };
                    // Attached only after the saved text is loaded, so loading does not echo it
                    // back into editString.
                    holder.mEdit.addTextChangedListener(holder.mWatcher);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of a crash.
        return list == null ? 0 : list.size();
    }

    /**
     * Inner rather than static so its constructor can read the adapter's context field.
     */
    class Holder extends RecyclerView.ViewHolder{

        protected TextView tvTitle;
        protected RecyclerView mRecycleChoice;
        protected EditText mEdit;
        /**
         * The watcher currently attached to mEdit, kept so the next bind can detach it.
         */
        protected TextWatcher mWatcher;

        Holder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            mRecycleChoice = itemView.findViewById(R.id.mRecycle_choice);
            mEdit = itemView.findViewById(R.id.mEdit);
            mRecycleChoice.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    /**
     * Maps "1" to single choice, "2" to multiple choice and "3" to fill-in. Null, empty or any
     * other code gives an empty string, which leaves empty parentheses in the title.
     */
    private String getQuesType(String type){
        String quesType = "";
        if(TextUtils.isEmpty(type)){
            return quesType;
        }
        switch (type){
            case "1":
                quesType = "单选题";
                break;
            case "2":
                quesType = "多选题";
                break;
            case "3":
                quesType = "填空题";
                break;
        }
        return quesType;
    }
}
