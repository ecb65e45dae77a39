/*
 * Feeds an expandable help list. The constructor builds one string per topic, a heading line
 * followed by example phrases on their own lines. getView sizes and colours each line and binds
 * the text to an ExpandableTextView. One SparseBooleanArray holds the per-row state for all rows,
 * and expanding a row marks every other row, so only one stays open.
 */
package net.fennora.sytaren.speech.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;

import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

public class SpeechHelpAdapter extends BaseAdapter {
  private Context context;

  @NonNull
  private ArrayList<String> helpTexts = new ArrayList<>();
  @NonNull
  private SparseBooleanArray expandStates = new SparseBooleanArray();

  public SpeechHelpAdapter(Context context) {
    this.context = context;
    helpTexts.add("地图导航\n“导航到黄鹤楼”\n“去北京怎么走”\n“我要回家”");
    helpTexts.add("打电话\n“给老婆打电话”\n“打电话给妈妈”\n“呼叫114”\n“拨打老婆的电话”");
    helpTexts.add("听音乐\n“来首歌”\n“播放音乐”\n“来一首忘情水”\n“我想听小苹果”\n“下一曲”\n“我想听在线音乐”");
    // One entry depends on a Config flag and the wake-word entry on engine support, so the item
    // count and positions vary with them.
    if (!Config.isFord()) {
      helpTexts.add("打开应用\n“打开微信”");
    }

    helpTexts.add("查询天气\n“今天天气怎么样”");
    helpTexts.add("查询日期\n“今天多少号”\n“今天星期几”\n“今天农历多少”");
    if (EngineManager.getSupportSettings().supportSpeechWakeup()) {
      // The default wake-word text from SpeechConstant fills the %s in the first example phrase.
      helpTexts.add(String.format("语音唤醒词设置\n“给你取个名字叫%s”\n“封你为杨贵妃”\n“给你赐名为杨贵妃”", SpeechConstant.DEFAULT_WVW_WORDS));
    }
  }

  @Override
  public int getCount() {
    return helpTexts.size();
  }

  @Override
  public Object getItem(int position) {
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
      holder = new ViewHolder();
      convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_help, null);
      holder.expandTextView = convertView.findViewById(R.id.expand_text_view);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Set again on every bind so the captured position matches the row now shown.
    holder.expandTextView.setOnExpandStateChangeListener(
        new ExpandableTextView.OnExpandStateChangeListener() {
          @Override
          public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            L.e("SpeechHelpAdapter",
                "----onExpandStateChanged----------" + isExpanded + "------" + expandStates.toString());
            // ExpandableTextView reads the array as collapsed flags, so true collapses a row;
            // expanding row 2 of 7 puts true for 0, 1, 3, 4, 5 and 6, and the refresh rebinds
            // those rows closed.
            if (isExpanded) {
              for (int i = 0; i < helpTexts.size(); i++) {
                if (i != position) {
                  expandStates.put(i, true);
                }
                notifyDataSetChanged();
              }
            }
          }
        });
    String text = helpTexts.get(position);
    SpannableString spannableString = new SpannableString(text);
    // Every line uses the phone theme's main text colour, and only the size differs between the
    // heading and the examples.
    Theme theme = ThemeManager.get().getPhoneTheme();
    String[] texts = text.split("\n");
    for (int i = 0; i < texts.length; i++) {
      if (i == 0) {
        // The first segment, the heading, gets the larger x54 size.
        spannableString.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.x54)), 0, texts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(theme.color(R.color.C_Text_Main)), 0, texts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      } else {
        int start = 0;
        // A segment starts after all earlier segments plus one for each newline that split
        // removed: with lengths 4 and 8, segment 1 starts at 5 and segment 2 at 14.
        for (int k = 0; k < i; k++) {
          start = start + texts[k].length() + 1;
        }
        spannableString.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.x42)), start, start + texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(theme.color(R.color.C_Text_Main)), start, start + texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    // Passing the shared array and the position lets the view restore this row's state when it is
    // recycled.
    holder.expandTextView.setText(spannableString, expandStates, position);

    return convertView;
  }

  public class ViewHolder {

    public ExpandableTextView expandTextView;
  }
}
