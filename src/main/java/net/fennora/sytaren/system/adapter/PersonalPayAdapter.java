/*
 * Lists purchasable goods. Each row shows a multi-line description built from the bean's fields
 * and a buy button that starts a charge through CustomChargeManger with that goods id. A null or
 * empty list gives zero rows, so binding only happens when there are items.
 */
package net.fennora.sytaren.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.httpapi.response.WxGoodsResult;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.CustomChargeManger;

public class PersonalPayAdapter extends RecyclerView.Adapter<PersonalPayAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<WxGoodsResult.ListBean> mList;

    public PersonalPayAdapter(List<WxGoodsResult.ListBean> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalPayAdapter.ViewHolder(mInflater.inflate(R.layout.item_personal_pay, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Repeats the getItemCount guard. With zero rows RecyclerView never calls this, so the
        // check matters only if the list changes between count and bind.
        if (mList != null && mList.size() > 0) {
            WxGoodsResult.ListBean listBean = mList.get(position);
            // Five lines, one per field, joined by \n. String concatenation prints a null field as
            // "null".
            String describe = "商品ID：" + listBean.getId() + "\n" +
                    "功能名称：" + listBean.getFunction_name() + "\n" +
                    "功能描述" + listBean.getDescription() + "\n" +
                    "购买有效期：" + listBean.getValidity_date() + "\n" +
                    "商品价格：" + listBean.getPrice();
            holder.tvDesc.setText(describe);
            // A new listener replaces the old one on each bind. The click reads mList at the
            // position captured at bind time, so it uses the list as it stands when the button is
            // pressed.
            holder.btnBuy.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    toWeiXinPay(String.valueOf(mList.get(position).getId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    private void toWeiXinPay(String id) {
        // Only the goods id varies. The other arguments are always 0 and null.
        CustomChargeManger.getInstance().pay(mContext, id, 0, null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDesc;
        public Button btnBuy;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDesc = itemView.findViewById(R.id.tv_desc);
            btnBuy = itemView.findViewById(R.id.btn_buy);
        }
    }
}
