/*
 * Shows browse cards in a RecyclerView, each an icon on a themed oval background with a label.
 * Tapping a card opens its url in a NormalWebviewLayer and records a NewMotion.BROWSE_OPEN_APP
 * action with that url. It then calls PXCService's sendAcquireBtA2dpCommand, passing whether
 * MusicPlayerStatusManager reports original playback.
 */
package net.fennora.sytaren.adapter;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.ThemeManager;

public class BrowseCardAdapter extends RecyclerView.Adapter<BrowseCardAdapter.BrowseCardHolder> {

  /**
   * Held by reference, so binding and clicks see the owner's later changes, though RecyclerView
   * still has to be notified of them.
   */
  @NonNull
  private final List<BrowseCard> cards;

  public BrowseCardAdapter(@NonNull List<BrowseCard> cards) {
    this.cards = cards;
  }

  @Override
  public int getItemCount() {
    return cards.size();
  }

  @Override
  public void onBindViewHolder(@NonNull BrowseCardHolder holder, int position) {
    BrowseCard card = cards.get(position);
    holder.icon.setImageResource(card.resIcon);
    holder.text.setText(card.resText);
    // Colors come from the current theme on every bind, so a rebind picks up a theme change; a new
    // oval drawable is built for each bind.
    holder.text.setTextColor(ThemeManager.get().getTheme().color(R.color.c_t12));
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(ThemeManager.get().getTheme().color(R.color.c_b6));
    gd.setShape(GradientDrawable.OVAL);
    holder.iconBackground.setBackground(gd);
  }

  @NonNull
  @Override
  public BrowseCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new BrowseCardHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_browse_card, parent, false));
  }

  /**
   * Non-static inner class so the click listener can read the adapter's cards list.
   */
  public class BrowseCardHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView text;
    public ViewGroup iconBackground;

    public BrowseCardHolder(@NonNull View itemView) {
      super(itemView);

      iconBackground = itemView.findViewById(R.id.cl_icon_bg);
      icon = itemView.findViewById(R.id.iv_icon);
      text = itemView.findViewById(R.id.tv_text);

      itemView.setOnClickListener(
          (view) -> {
            // The adapter position is read at click time, so it reflects moves since binding;
            // a click on a row with NO_POSITION is ignored.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
              return;
            }
            BrowseCard card = cards.get(position);
            Bundle args = new Bundle();
            args.putString("url", card.url);
            LayerManager.get().add(new NormalWebviewLayer(), args);
            MobclickAgent.onAction(NewMotion.BROWSE_OPEN_APP, card.url);

            PXCService.getInstance(MainApplication.getInstance())
                .getPXCForCar()
                .sendAcquireBtA2dpCommand(
                    "start browse web", MusicPlayerStatusManager.isOriginalPlaying());
          });
    }
  }

  /**
   * resIcon and resText must be valid drawable and string resource ids, since binding passes them
   * straight to setImageResource and setText; url goes unchanged into the web layer's arguments.
   */
  public static class BrowseCard {

    @DrawableRes
    public int resIcon;

    @StringRes
    public int resText;

    public String url;
  }
}
