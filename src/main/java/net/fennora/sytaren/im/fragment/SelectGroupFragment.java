/*
 * Shows a list of rooms passed in the fragment arguments, lets the user select at most one, and
 * asks the presenter to invite users into the selected room. The presenter is created in onAttach
 * and initialised with the argument user id in onActivityCreated. The adapter reads the shared
 * rooms field directly, and each room keeps its own selected flag. Any change to the list or to
 * those flags appears on screen only after refreshList runs. When the presenter reports a
 * successful invite, the fragment goes back the same way as the back button.
 */
package net.fennora.sytaren.im.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnItemSingleClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.presenter.SelectGroupPresenter;
import net.fennora.sytaren.im.view.i.SelectGroupView;

public final class SelectGroupFragment extends BaseFragment implements SelectGroupView {
    private BaseActivity activity;
    private SelectGroupPresenter presenter;
    private GroupAdapter adapter;
    private ListView listView;
    private RelativeLayout backLayout;
    private RelativeLayout enterLayout;
    @NonNull
    private List<IRoomSnapshot> rooms = new ArrayList<>();
    @NonNull
    private OnSingleClickListener backClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            activity.onBackPressed();
        }
    };
    @NonNull
    private OnItemSingleClickListener itemClickListener = new OnItemSingleClickListener(0) {
        @Override
        public void onItemSingleClick(AdapterView<?> parent, View view, int position, long id) {
            // Toggles the tapped room and clears every other, so zero or one room is selected.
            // With A, B and C where B is selected, tapping C gives only C selected. Tapping C
            // again leaves none selected and disables enter.
            for (int i = 0; i < rooms.size(); i++) {
                IRoomSnapshot room = rooms.get(i);
                if (i == position) {
                    room.setSelected(!room.isSelected());
                } else {
                    room.setSelected(false);
                }
            }
            refreshList();
            refreshEnterButton();
        }
    };
    @NonNull
    private OnSingleClickListener enterClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            // Only the first selected room is sent, and the click handler keeps at most one
            // selected.
            for (IRoomSnapshot room : rooms) {
                if (room.isSelected()) {
                    presenter.inviteUsers(room.getId());
                    break;
                }
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public String getSelfTag() {
        return "SelectGroupFragment";
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Fails with ClassCastException if the host activity is not a BaseActivity.
        activity = (BaseActivity) context;
        // The presenter must exist here, before onActivityCreated calls init and before any click
        // can reach it.
        presenter = new SelectGroupPresenter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backLayout = (RelativeLayout) view.findViewById(R.id.rl_back);
        listView = (ListView) view.findViewById(R.id.list_view);
        enterLayout = (RelativeLayout) view.findViewById(R.id.rl_enter);
        backLayout.setOnClickListener(backClickListener);
        listView.setOnItemClickListener(itemClickListener);
        enterLayout.setOnClickListener(enterClickListener);
        // Stays disabled until refreshEnterButton finds a selected room.
        enterLayout.setEnabled(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String userId = bundle.getString("userId");
            // Bundle.getString returns null when the key is missing, so init can receive a null
            // user id.
            presenter.init(userId);
            ArrayList<IRoomSnapshot> rs = bundle.getParcelableArrayList("rooms");
            if (rs != null) {
                rooms = rs;
            } else {
                // With no room list in the arguments, the existing list instance is emptied rather
                // than replaced.
                rooms.clear();
            }
            // This runs only when arguments exist; without them no adapter is ever attached.
            refreshList();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told before the base class tears the view down.
        presenter.onViewDestroy();
        super.onDestroyView();
    }

    private void refreshList() {
        // The adapter is created on the first refresh. A recreated view has a new ListView with no
        // adapter, so the existing adapter is attached again there.
        if (adapter == null) {
            adapter = new GroupAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            if (listView.getAdapter() != adapter) {
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onInviteUserSuccess() {
        activity.onBackPressed();
    }

    private void refreshEnterButton() {
        boolean enable = false;
        if (rooms != null) {
            for (IRoomSnapshot room : rooms) {
                if (room.isSelected()) {
                    enable = true;
                    break;
                }
            }
        }
        // Called after every item click, so the button tracks whether any room is selected.
        enterLayout.setEnabled(enable);
    }

    /**
     * Cached on each row's tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        public ImageView checkedIcon;
        public TextView nameText;
        public TextView idText;
    }

    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rooms != null ? rooms.size() : 0;
        }

        @Override
        @Nullable
        public Object getItem(int position) {
            return rooms != null ? rooms.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, which is enough because the list changes only through
            // refreshList.
            return position;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            ViewHolder holder;
            View temp = convertView;
            // A null convertView means a fresh row: inflate it and tag it with a new holder.
            // Otherwise the recycled row's holder is reused.
            if (temp == null) {
                holder = new ViewHolder();
                temp = LayoutInflater.from(activity).inflate(R.layout.list_item_fragment_select_group,
                        parent, false);
                holder.checkedIcon = (ImageView) temp.findViewById(R.id.iv_checked);
                holder.nameText = (TextView) temp.findViewById(R.id.tv_name);
                holder.idText = (TextView) temp.findViewById(R.id.tv_id);
                temp.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An out-of-range position leaves the row showing whatever it held before.
            if (rooms != null && rooms.size() > position) {
                IRoomSnapshot room = rooms.get(position);
                String name = room.getName();
                String id = room.getId();

                // An empty or null name falls back to the id. Name "" with id "r1" shows "r1"
                // above "(r1)".
                holder.nameText.setText(TextUtils.isEmpty(name) ? id : name);
                holder.idText.setText(String.format("(%s)", id));
                if (room.isSelected()) {
                    holder.checkedIcon.setImageResource(R.drawable.checkbox_checked);
                } else {
                    holder.checkedIcon.setImageResource(R.drawable.checkbox_normal);
                }
            }
            return temp;
        }
    }
}
