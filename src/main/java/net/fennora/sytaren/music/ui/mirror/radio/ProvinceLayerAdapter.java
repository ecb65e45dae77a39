/*
 * Shows a fixed set of regions as a grid, each with a drawable icon and a title, and reports taps
 * to a listener. The rows come from a JSON array string held in the adapter. getItemCount and
 * onBindViewHolder each parse that string afresh, and a parse failure makes the count zero. Each
 * row's code picks its icon resource by name and is passed, with the name, to
 * OnItemClickListener.click. The cell layout follows screen orientation when each holder is
 * created.
 */
package net.fennora.sytaren.music.ui.mirror.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceLayerAdapter extends RecyclerView.Adapter<ProvinceLayerAdapter.ViewHolder> {

    /**
     * Created lazily on the first bind, because the dp-to-px conversion needs a Context.
     */
    private RequestOptions options;


    /**
     * Each element has id, code and name fields, but only code and name are read. Position n binds
     * element n, so the row order is the array order.
     */
    @NonNull
    private String provinceCode = "[{\"id\":1,\"code\":110000,\"name\":\"北京\"},{\"id\":2,\"code\":120000,\"name\":\"天津\"},{\"id\":5,\"code\":130000,\"name\":\"河北\"},{\"id\":6,\"code\":140000,\"name\":\"山西\"},{\"id\":32,\"code\":150000,\"name\":\"内蒙古\"},{\"id\":8,\"code\":210000,\"name\":\"辽宁\"},{\"id\":9,\"code\":220000,\"name\":\"吉林\"},{\"id\":10,\"code\":230000,\"name\":\"黑龙江\"},{\"id\":3,\"code\":310000,\"name\":\"上海\"},{\"id\":11,\"code\":320000,\"name\":\"江苏\"},{\"id\":12,\"code\":330000,\"name\":\"浙江\"},{\"id\":13,\"code\":340000,\"name\":\"安徽\"},{\"id\":14,\"code\":350000,\"name\":\"福建\"},{\"id\":15,\"code\":360000,\"name\":\"江西\"},{\"id\":16,\"code\":370000,\"name\":\"山东\"},{\"id\":17,\"code\":410000,\"name\":\"河南\"},{\"id\":18,\"code\":420000,\"name\":\"湖北\"},{\"id\":19,\"code\":430000,\"name\":\"湖南\"},{\"id\":20,\"code\":440000,\"name\":\"广东\"},{\"id\":28,\"code\":450000,\"name\":\"广西\"},{\"id\":24,\"code\":460000,\"name\":\"海南\"},{\"id\":4,\"code\":500000,\"name\":\"重庆\"},{\"id\":22,\"code\":510000,\"name\":\"四川\"},{\"id\":23,\"code\":520000,\"name\":\"贵州\"},{\"id\":25,\"code\":530000,\"name\":\"云南\"},{\"id\":29,\"code\":540000,\"name\":\"西藏\"},{\"id\":27,\"code\":610000,\"name\":\"陕西\"},{\"id\":21,\"code\":620000,\"name\":\"甘肃\"},{\"id\":26,\"code\":630000,\"name\":\"青海\"},{\"id\":30,\"code\":640000,\"name\":\"宁夏\"},{\"id\":31,\"code\":650000,\"name\":\"新疆\"}]";


    /**
     * Set through setListener. Both click handlers check it for null, so leaving it unset simply
     * ignores taps.
     */
    @NonNull
    public OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is the parsed array's length; if the string fails to parse, the exception is
        // printed and 0 is returned, which shows an empty grid.
        JSONArray json_object;
        try {
            json_object = new JSONArray(provinceCode);
            return json_object.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (options == null) {
            options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 12)));
        }
        try {
            JSONArray json_object = new JSONArray(provinceCode);
            JSONObject json = json_object.getJSONObject(position);
            String provinceName = String.valueOf(json.get("name"));
            // This local shadows the field and holds the code as text, for example 110000 becomes
            // "110000".
            final String provinceCode = String.valueOf(json.get("code"));
            // The drawable is looked up by the name "icon_" plus the code, for example
            // "icon_110000". getIdentifier returns 0 when no such drawable exists, and that 0 is
            // what Glide is then asked to load.
            int resId = context.getResources().getIdentifier("icon_" + provinceCode, "drawable", context.getPackageName());
            Glide.with(context)
                    .load(resId)
                    .apply(options)
                    .into(holder.mImageView);
            // The title is the region name followed by the unit_radio string.
            holder.mTitle.setText(provinceName + context.getString(R.string.unit_radio));

            // The cell and its title report the same code and name, captured from this bind.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mListener != null) {
                        mListener.click(provinceCode, provinceName);
                    }
                }
            });
            holder.mTitle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mListener != null) {
                        mListener.click(provinceCode, provinceName);
                    }
                }
            });

        } catch (JSONException e) {
            // On a parse error the image, title and listeners keep whatever an earlier bind of
            // this recycled holder set, but the color and shade below are still applied.
            e.printStackTrace();
        }
        // Runs outside the try block, so every bind refreshes the title color and shade from the
        // current theme.
        holder.mTitle.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t12));
        holder.mShape.setImageDrawable(ThemeManager.get().getTheme().drawable(holder.itemView.getContext(), R.drawable.theme_shape_cover_shade));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The landscape and portrait layouts share one holder type; only the inflated resource
        // differs.
        if (OrientationManager.get().isLand(parent.getContext())) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_grid_layout_mirror_land, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_grid_layout_mirror_port, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * Receives the code as text along with the plain name, without the unit suffix added to the
     * title.
     */
    public interface OnItemClickListener {
        void click(String provinceCode, String provinceName);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private ImageView mShape;
        private TextView mTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_cover);
            mTitle = itemView.findViewById(R.id.tv_title);
            // Unlike the radio list, the shade stays visible here, and its drawable is set from
            // the theme on each bind.
            mShape = itemView.findViewById(R.id.iv_shape);
        }
    }
}
