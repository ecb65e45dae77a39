/*
 * Builds the personal-details settings list: a run of detail rows followed by a destroy-account
 * row and a logout row. getItemCount works out the row count from the connection mode and the
 * Config checks and caches it in mItemCount. getItemViewType then uses that cached count to place
 * the two action rows at the end, so the count must be computed before types are asked for. Taps
 * go back to IPersonalDetailsView.onClickListViewItem: action rows report 8 and 9, and detail rows
 * report a position shifted by the same rule the payload bind uses.
 */
package net.fennora.sytaren.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.holder.FragmentSystemPersonalDetailsItemHolder;
import net.fennora.sytaren.system.view.sub_inter.IPersonalDetailsView;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;

public class PersonalDetailsAdapter extends RecyclerView.Adapter<PersonalDetailsAdapter.ViewHolder> {

    private int TYPE_ITEM = 1;
    private int TYPE_FOOT = 2;
    private int TYPE_DESTROY = 3;

    /**
     * Row count cached by getItemCount; getItemViewType reads it, so it holds the value from the
     * latest count call.
     */
    private int mItemCount=10;

    private Context mContext;

    private IPersonalDetailsView view;

    public PersonalDetailsAdapter(Context context,IPersonalDetailsView view) {
        mContext = context;
        this.view = view;
    }

    @Override
    public int getItemCount() {
        // The base is 8 rows when notVirtualMapModeConnected is true, else 10; Ford drops 2 and
        // MotoOrEasyRide drops 3, so 10 with MotoOrEasyRide gives 7 rows, the last two being
        // destroy and logout.
        if (((BaseActivity) mContext).notVirtualMapModeConnected()) {
            mItemCount = 8;
        }else {
            mItemCount = 10;
        }

        if (Config.isFord()){
            mItemCount = mItemCount-2;
        }

        if (Config.isMotoOrEasyRide()){
            mItemCount = mItemCount-3;
        }

        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 rows, position 9 is logout, 8 is destroy, and positions 0 to 7 are detail rows.
        if (position == mItemCount - 1) {
            return TYPE_FOOT;
        }
        if (position == mItemCount - 2) {
            return TYPE_DESTROY;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_ITEM == viewType) {
            return new ViewHolder(new FragmentSystemPersonalDetailsItemHolder(mContext));
        } else if (TYPE_FOOT == viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.system_logout, parent, false));
        } else if (TYPE_DESTROY == viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.system_destroy_account, parent, false));
        } else {
            // getItemViewType returns only the three types above, so this branch is not reached; a
            // bare View has no cl_item child, so clItem would be null.
            return new ViewHolder(new View(mContext));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Theme theme = ThemeManager.get().getPhoneTheme();
        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder.itemView instanceof FragmentSystemPersonalDetailsItemHolder) {
                ((FragmentSystemPersonalDetailsItemHolder) holder.itemView).setPosition(position);
                ((FragmentSystemPersonalDetailsItemHolder) holder.itemView).setTheme(theme);
            }
        } else if (getItemViewType(position) == TYPE_FOOT) {
            // The action rows report fixed codes 9 and 8 to the view rather than their adapter
            // position, which shrinks with the Config checks.
            holder.itemView.findViewById(R.id.btn_login_out).setOnClickListener( new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    view.onClickListViewItem(9);
                }
            });
            holder.clItem.setBackgroundColor(theme.color(R.color.C_Main_BG));
        }else  if (getItemViewType(position) == TYPE_DESTROY) {
            holder.itemView.findViewById(R.id.btn_destroy_account).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    view.onClickListViewItem(8);
                }
            });
            holder.clItem.setBackgroundColor(theme.color(R.color.C_Main_BG));
        }
        // The tag carries the adapter position for the row click listener set up in the ViewHolder
        // constructor.
        holder.itemView.setTag(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload this falls back to a full bind; with a payload, only detail rows are
        // refreshed, through setChangePosition.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            if (holder.itemView instanceof FragmentSystemPersonalDetailsItemHolder) {
                // Maps the adapter position to the full-list index the item view gets here: with
                // Ford, position 3 becomes 5; with MotoOrEasyRide, 3 becomes 6; rows 0 to 2 keep
                // their index. The full bind above passes the unmapped position to setPosition
                // instead.
                int changePosition = Config.isFord() && position > 2 ? position + 2 : position;
                changePosition = Config.isMotoOrEasyRide() && changePosition > 2 ? changePosition + 3 : changePosition;
                ((FragmentSystemPersonalDetailsItemHolder) holder.itemView).setChangePosition(changePosition,payloads);
            }
        }
        holder.itemView.setTag(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every holder, action rows included, gets the row click listener, but it acts only on
            // detail rows.
            initListener(this);
            clItem =itemView.findViewById(R.id.cl_item);
        }
    }

    private void initListener(@Nullable ViewHolder viewHolder) {
        if (null != viewHolder) {
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Reads the tag written at bind time, so the click uses the row's adapter
                    // position from its latest bind.
                    Integer position = (int) viewHolder.itemView.getTag();
                    if (getItemViewType(position) == TYPE_ITEM) {
                        position = Config.isFord() && position > 2 ? position + 2 : position;
                        // This checks the already-shifted position against more than 2, as the
                        // payload bind does, so both map each row the same way.
                        position = Config.isMotoOrEasyRide() && position > 2 ? position + 3 : position;
                        view.onClickListViewItem(position);
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }
}
