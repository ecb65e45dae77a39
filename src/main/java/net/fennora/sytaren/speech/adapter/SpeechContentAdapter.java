/*
 * Supplies list rows for SpeechContent items, recycling each row through a ViewHolder kept as the
 * view's tag. Every bind rebuilds the text's layout parameters, background, colour and icon from
 * the item's type, so a recycled row never keeps the look of the item it showed before. Type 1
 * rows sit beside an avatar icon, and every other type aligns to the right with no icon.
 */
package net.fennora.sytaren.speech.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.SpeechContent;
import net.fennora.sytaren.utils.SpUtil;

public class SpeechContentAdapter extends BaseAdapter {

  private List<SpeechContent> contents;
  private Context context;


  public SpeechContentAdapter(Context context, List<SpeechContent> contents) {
    this.context = context;
    this.contents = contents;
  }

  @Override
  public int getCount() {
    // Reads the caller's list directly, because the constructor stores the reference without
    // copying it.
    return contents.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the SpeechContent at that position.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Nullable
  @Override
  public View getView(int position, @Nullable View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_content, null);
      holder = new ViewHolder();
      holder.textView = convertView.findViewById(R.id.tv_content);
      holder.iconView = convertView.findViewById(R.id.iv_icon);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    SpeechContent content = contents.get(position);
    // Fresh params with only RIGHT_OF drop any ALIGN_PARENT_RIGHT rule that a recycled row from
    // the other branch carried.
    if (content.getType() == 1) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_icon);
      params.leftMargin = (int) context.getResources().getDimension(R.dimen.y18);
      holder.textView.setLayoutParams(params);

      holder.textView.setText(content.getContent());
      holder.textView.setBackgroundResource(R.drawable.wechat_list_left);
      holder.textView.setTextColor(Color.WHITE);
      // The avatar is read through SpUtil under the "avatar" key; an empty value shows the default
      // drawable, otherwise Glide loads it with the application context, disk caching and a
      // cross-fade.
      String avatar = SpUtil.getString(context, "avatar", "");
      // Set to VISIBLE explicitly because a recycled row from the other branch has its icon GONE.
      holder.iconView.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(avatar)) {
        holder.iconView.setImageResource(R.drawable.speech_user_default);
      } else {
        final RequestOptions optionsAvatar = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context.getApplicationContext())
            .load(avatar)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(optionsAvatar)
            .into(holder.iconView);
      }
    } else {
      // New params drop the RIGHT_OF rule and left margin that a recycled type 1 row may carry.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.rightMargin = (int) context.getResources().getDimension(R.dimen.y18);
      holder.textView.setLayoutParams(params);
      holder.textView.setText(content.getContent());
      holder.textView.setTextColor(Color.BLACK);
      holder.textView.setBackgroundResource(R.drawable.wechat_list_right);
      holder.iconView.setVisibility(View.GONE);
    }
    return convertView;
  }

  public class ViewHolder {

    public TextView textView;
    public ImageView iconView;
  }
}
