/*
 * Binds a list of AudioInfo rows into list items and turns a tap on a row into playback. On each
 * bind, every row's colors are reset from the current theme, and the row equal to the "xmly" audio
 * the shared MusicPlaying reports as playing gets the c_music color. A tap checks network and paid
 * access first. It then hands the album, the whole list and the tapped position to MusicPlaying
 * and opens a MusicPlayingLayer. Call setBrought before rows can be tapped, because the click
 * handler reads that flag when it runs.
 */
package net.fennora.sytaren.music.ui.mirror.xmly.alubumlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

/**
 * AlbumListLayerAdapter
 * album list layer adapter
 **/
class AlbumListLayerAdapter extends RecyclerView.Adapter<AlbumListLayerAdapter.ViewHolder> {

  /**
   * Stored as given, not copied, so the caller can change this list and then notify the adapter; a
   * null list shows zero rows.
   */
  private List<AudioInfo> mList;
  private Context mContext;
  private AudioAlbum mAlbum;
  /**
   * When true, paid rows that are not free and not authorized may still be played.
   */
  private boolean mBrought;

  public AlbumListLayerAdapter(AudioAlbum album, List<AudioInfo> infoList, Context context) {
    mAlbum = album;
    mList = infoList;
    mContext = context;
  }

  @Override
  public int getItemCount() {
    return mList == null ? 0 : mList.size();
  }

  public void setBrought(boolean brought) {
    mBrought = brought;
  }

  @Override
  public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
    // resetView
    AudioInfo info = mList.get(position);
    // Colors and background are reset on every bind because holders are recycled; otherwise a
    // reused holder could keep the highlight of an earlier playing row.
    Theme theme = ThemeManager.get().getTheme();
    holder.mTvIndex.setTextColor(theme.color(R.color.c_t12));
    holder.mTitle.setTextColor(theme.color(R.color.c_t12));
    holder.mTvIntro.setTextColor(theme.color(R.color.c_t13));
    holder.mLayout.setBackground(theme.drawable(holder.itemView.getContext(), R.drawable.theme_selector_mirror_music_item));
    boolean isSameAlbum = false;
    boolean isSameRadio = false;
    MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
    if (playing != null) {
      AudioInfo playingInfo = playing.getAudioInfoByType("xmly");
      if (playingInfo != null) {
        // A row is highlighted only when both the album id and the whole AudioInfo match the
        // playing "xmly" audio; Objects.equals lets null album ids compare without throwing.
        isSameAlbum = Objects.equals(info.getAlbumId(), playingInfo.getAlbumId());
        isSameRadio = info.equals(playingInfo);
        if (isSameAlbum && isSameRadio) {
          holder.mTvIndex.setTextColor(theme.color(R.color.c_music));
          holder.mTitle.setTextColor(theme.color(R.color.c_music));
        } else {
          holder.mTvIndex.setTextColor(theme.color(R.color.c_t12));
          holder.mTitle.setTextColor(theme.color(R.color.c_t12));
        }
      }
    }
    String title = info.getTitle();

    holder.mTitle.setText(title);
    // Order positions are zero-based in the data, so an item with order position 0 shows "1".
    holder.mTvIndex.setText(String.valueOf(info.getOrder_position() + 1));
    holder.mTvIntro.setText(MusicUtils.getFormatPublishDateForXmlyList(info.getPublish_date(), mContext));
    MusicUtils.setAlbumIndexTextSize(holder.mTvIndex);

    holder.mLayout.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // A tap is refused with a toast when there is no network.
        if (!NetUtils.isOpenNetWork(mContext)) {
          MToast.show(R.string.stander_network_avoid);
          return;
        }
        // A tap is blocked only when all three are false; for example, a paid, unauthorized row
        // still plays when mBrought is true.
        if (!info.is_free() && !mBrought && !info.isIs_authorized()) {
          MToast.show(R.string.xmly_buy);
          return;
        }
        // The playing state is read again when the tap happens, not at bind time; if it is null,
        // the tap does nothing after the checks.
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        if (playing != null) {
          playing.checkAndSetMusicType("xmly");
          playing.setAudioAlbum(mAlbum);
          // The full list is passed with the position captured at bind time, so playback can move
          // on through the rest of the album.
          playing.setAudioInfoList(mList, position);
          // Writes an empty value under this key before the playing layer opens.
          SpMusicUtil.put(mContext, "ALBUM_XMLY_LIST_MODE", "");
          Bundle bundle = new Bundle();
          bundle.putInt("position", position);
          bundle.putBoolean("need_refresh", true);
          // The bundle tells the playing layer which position was chosen and asks it to refresh.
          LayerManager.get().add(new MusicPlayingLayer(), bundle);
        }
      }
    });
  }

  @NotNull
  @Override
  public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layer_xmly_album_list, parent, false);
    return new ViewHolder(v);
  }

  /**
   * Holds the four views looked up once per inflated item, so binding avoids repeated findViewById
   * calls.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    private ConstraintLayout mLayout;
    private TextView mTvIntro;
    private TextView mTitle;
    private TextView mTvIndex;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      mLayout = itemView.findViewById(R.id.layer_xmly_album_list_layout);
      mTitle = itemView.findViewById(R.id.layer_xmly_album_list_item_title);
      mTvIndex = itemView.findViewById(R.id.tv_layer_album_item);
      mTvIntro = itemView.findViewById(R.id.layer_xmly_album_list_item_intro);
    }
  }
}
