/*
 * Edits a list of sale registration rows, each with a quantity stepper, name and ID-number inputs,
 * two images and several text fields copied from the bean. Each holder installs its text watchers
 * and click handlers once, in its constructor, and they act on whatever bean bindData last stored
 * in itemData, so edits go straight into the list's beans. Scan, image and add taps are not
 * handled here: the bean is tagged with a source string and its position and posted on the default
 * EventBus. Only delete changes the list directly.
 */
package com.norvotec.norvotec831.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.beans.SaleRegBean;
import com.norvotec.norvotec831.utils.ImageViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaleRegAdapter extends RecyclerView.Adapter<SaleRegAdapter.BaseHolder> {

    /**
     * Null until setList is called; getItemCount then reports zero. Holders remove from this same
     * list on delete.
     */
    private List<SaleRegBean> list;

    /**
     * Supplied by the constructor and used both for inflating rows and for image loading.
     */
    private Context context;

    public SaleRegAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sale_reg, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        SaleRegBean itemBean = list.get(position);
        holder.bindData(itemBean);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when a row before it is deleted.
        return position;
    }

    public List<SaleRegBean> getList() {
        return list;
    }

    public void setList(List<SaleRegBean> list) {
        this.list = list;
        // Replaces the list reference and redraws every row.
        notifyDataSetChanged();
    }

    class BaseHolder extends RecyclerView.ViewHolder {

        View view;

        TextView mEtYpName;
        TextView mBtDel;
        EditText mEtNum;
        ImageView mIvOneSub;
        ImageView mIvOneAdd;
        TextView mTvGyZzh;
        TextView mTvYpCj;
        EditText mEtName;
        EditText mEtIdCard;
        ImageView mImageFace;
        ImageView mImageCard;
        TextView mTvCardRat;
        TextView mTvFaceRat;
        TextView mTvNameRat;
        TextView mTvIdCardRat;
        LinearLayout mLinShow;
        TextView btAdd;

        /**
         * Bean of the row currently bound, shared by all the watchers and handlers set up in the
         * constructor.
         */
        private SaleRegBean itemData;

        public BaseHolder(View itemView) {
            super(itemView);

            this.view = itemView;

            mTvGyZzh = view.findViewById(R.id.tv_gy_zzh);
            mEtYpName = view.findViewById(R.id.et_yp_name);
            mTvYpCj = view.findViewById(R.id.tv_yp_cj);
            mIvOneSub = view.findViewById(R.id.iv_one_sub);
            mEtNum = view.findViewById(R.id.et_num);
            mIvOneAdd = view.findViewById(R.id.iv_one_add);
            mImageCard = view.findViewById(R.id.image_card);
            mImageFace = view.findViewById(R.id.image_face);
            mEtName = view.findViewById(R.id.et_name);
            mEtIdCard = view.findViewById(R.id.et_id_card);
            mBtDel = view.findViewById(R.id.bt_del);
            mTvCardRat = view.findViewById(R.id.tv_card_rat);
            mTvFaceRat = view.findViewById(R.id.tv_face_rat);
            mTvNameRat = view.findViewById(R.id.tv_name_rat);
            mTvIdCardRat = view.findViewById(R.id.tv_id_card_rat);
            mLinShow = view.findViewById(R.id.lin_show);
            btAdd = view.findViewById(R.id.bt_add);

            mEtNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty or unparsable input falls back to 1. For example, "" gives 1, "12"
                    // gives 12, "abc" gives 1, and "99999999999" overflows int, throws and gives
                    // 1; "0" is stored as 0.
                    int num = 1;
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            num = Integer.parseInt(s.toString());
                        } catch (Exception e) {
                            num = 1;
                        }
                    }
                    itemData.setNum(num);
                }
            });

            mEtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field writes an empty name back to the bean.
                    if (!TextUtils.isEmpty(s)) {
                        itemData.setName(s.toString());
                    } else if (!TextUtils.isEmpty(itemData.getName())) {
                        itemData.setName("");
                    }
                }
            });


            mEtIdCard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Like the name field, clearing the text writes an empty ID number back to the
                    // bean.
                    if (!TextUtils.isEmpty(s)) {
                        itemData.setIdCard(s.toString());
                    } else if (!TextUtils.isEmpty(itemData.getIdCard())) {
                        itemData.setIdCard("");
                    }
                }
            });

            // The minus button stops at 1. For example, 3 becomes 2 and 1 stays 1. The setText
            // fires the quantity watcher, which parses the same number back.
            mIvOneSub.setOnClickListener((v) -> {
                if (itemData.getNum() > 1) {
                    itemData.setNum(itemData.getNum() - 1);
                    mEtNum.setText(String.valueOf(itemData.getNum()));
                }
            });
            // There is no upper bound on the plus button.
            mIvOneAdd.setOnClickListener((v) -> {
                itemData.setNum(itemData.getNum() + 1);
                mEtNum.setText(String.valueOf(itemData.getNum()));
            });


            // Each of these posts the bean itself, and a subscriber tells the actions apart by the
            // from string ("qrCode", "cardImg", "faceImg", "addItem") and finds the row by pos.
            mTvGyZzh.setOnClickListener((v) -> {
                itemData.setFrom("qrCode");
                itemData.setPos(getBindingAdapterPosition());
                EventBus.getDefault().post(itemData);
            });
            mImageCard.setOnClickListener((v) -> {
                itemData.setPos(getBindingAdapterPosition());
                itemData.setFrom("cardImg");
                EventBus.getDefault().post(itemData);
            });
            mImageFace.setOnClickListener((v) -> {
                itemData.setFrom("faceImg");
                itemData.setPos(getBindingAdapterPosition());
                EventBus.getDefault().post(itemData);
            });
            btAdd.setOnClickListener((v) -> {
                itemData.setFrom("addItem");
                itemData.setPos(getBindingAdapterPosition());
                EventBus.getDefault().post(itemData);
            });
            mBtDel.setOnClickListener((v) -> {
                int pos = getBindingAdapterPosition();
                // getBindingAdapterPosition returns NO_POSITION while the row is being removed, so
                // a quick second tap does not remove another row.
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // notifyItemRemoved instead of a full refresh keeps the other rows' holders and
                // whatever is being typed in them.
                list.remove(pos);
                notifyItemRemoved(pos);
            });

        }

        public void bindData(SaleRegBean item) {
            itemData = item;
            // Only the first row shows the extra section and the add button, and it has no delete
            // button, so the first row can't be removed from the UI.
            if (getBindingAdapterPosition() == 0) {
                mLinShow.setVisibility(View.VISIBLE);
                mBtDel.setVisibility(View.GONE);
                btAdd.setVisibility(View.VISIBLE);
            }else {
                mLinShow.setVisibility(View.GONE);
                mBtDel.setVisibility(View.VISIBLE);
                btAdd.setVisibility(View.GONE);
            }
            // itemData is assigned first because these setText calls fire the constructor's
            // watchers, which write into itemData; they write back the values just read.
            mEtNum.setText(String.valueOf(itemData.getNum()));
            Log.i("kkk", "mEtNum: " + itemData.getNum());
            mEtName.setText(itemData.getName());
            mTvGyZzh.setText(itemData.getIdCard());
            mEtYpName.setText(itemData.getMecName());
            mTvYpCj.setText(itemData.getMecChang());
            mTvGyZzh.setText(itemData.getCode());

            ImageViewUtil.loadCover(context, itemData.getIdCardPic(), mImageCard);
            ImageViewUtil.loadCover(context, itemData.getFacePic(), mImageFace);

            // If any bean in the list has isKong "1", all four rat labels are shown on this row as
            // well. Nothing in this adapter hides them again.
            if (list != null){
                if (list.size() > 0){
                    for (int n = 0; n < list.size(); n++){
                        if (!TextUtils.isEmpty(list.get(n).getIsKong())){
                            if (list.get(n).getIsKong().equals("1")){
                                mTvCardRat.setVisibility(View.VISIBLE);
                                mTvFaceRat.setVisibility(View.VISIBLE);
                                mTvNameRat.setVisibility(View.VISIBLE);
                                mTvIdCardRat.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                }
            }
            ImageViewUtil.loadCover(context, itemData.getIdCardPic(), mImageCard);
            ImageViewUtil.loadCover(context, itemData.getFacePic(), mImageFace);

            mEtName.setText(itemData.getName());
            mEtIdCard.setText(itemData.getIdCard());
            mEtYpName.setText(itemData.getMecName());
            mTvYpCj.setText(itemData.getMecChang());
            mTvGyZzh.setText(itemData.getCode());

            // Shows the same four labels when this row's own bean is flagged.
            if (TextUtils.equals(itemData.getIsKong(),"1")) {
                mTvCardRat.setVisibility(View.VISIBLE);
                mTvFaceRat.setVisibility(View.VISIBLE);
                mTvNameRat.setVisibility(View.VISIBLE);
                mTvIdCardRat.setVisibility(View.VISIBLE);
            }

        }
    }

}
