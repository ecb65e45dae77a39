package net.fennora.sytaren.speech.inter;

import java.util.Arrays;
import java.util.List;

/**
 * Engine-specific set of words that stay active to interrupt speech already in progress.
 */
public interface IXfMvwWords extends IMvwWord {

    /**
     * Fixed-size list from Arrays.asList: add or remove throws UnsupportedOperationException. Many
     * entries are literals that duplicate IMvwWord constants, so editing a constant does not
     * update them. "打开音乐" appears twice.
     */
    List<String> strMVW_Interrupt_Words = Arrays.asList(  //打断语音唤醒词
            // 导航
            "我要去",
            "带我去",
            "导航去",
            "我想回",
            "我想去",
            "导航到",
            "导航回",
            //一步直达
            "我要听",//一步直达
            "听一首",//一步直达
            "我想听",
            "打电话给",//一步直达
            "拨电话给",//一步直达

            MVW_CANCEL_CANCEL,//取消取消 取消
            MVW_INTERRUPT_INTERRUPT,//停止停止 打断语音
            // 返回首页
            MVW_GO_HOME,
            MVW_GO_HOME_1,
            MVW_GO_HOME_2,
            MVW_GO_HOME_3,
            //地图方向
            MVW_NAVI_HEAD_UP,
            MVW_NAVI_NORTH_UP,
            //取消导航
            "取消导航",
            "退出导航",
            "关闭导航",
            "结束导航",
            //地图
            "放大地图",
            "缩小地图",
            //路况
            "打开路况",
            "关闭路况",

            //地图模式
            "白天模式",
            "夜间模式",
            //规划路线
            "重新规划",
            MVW_NAVI_AGAIN_PLAN_ROUTE_1,
            //预览全程
            MVW_NAVI_PREVIEW_ALL_ROUTE,
            MVW_NAVI_PREVIEW_ALL_ROUTE_2,

            MVW_NAVI_AVOID_JAM,//躲避拥堵
            MVW_NAVI_AVOID_SPEED,//不走高速
            MVW_NAVI_AVOIID_COST,//避免收费
            MVW_NAVI_HIGH_SPEED,//高速优先

            //音乐
            "播放音乐",
            "继续播放",
            "我要播放",
            "暂停播放",
            "停止播放",
            "暂停音乐",
            "我要暂停",
            "播放下一曲",//下一曲
            "播放下一首",//下一曲
            "下一曲",//下一曲
            "下一首",//下一曲
            "下一个",//下一曲
            "换首歌",//下一曲
            "播放上一曲",//上一曲
            "播放上一首",//上一曲
            "上一首",//上一曲
            "上一曲",//上一曲
            "上一个",//上一曲

            "打开导航",//打开导航页面
            "打开地图",//打开导航页面
            "打开对讲",//打开对讲页面
            "打开QQ音乐",//打开QQ音乐
            "打开本地音乐",//打开本地音乐
            "打开音乐",//打开默认音乐
            "打开互联设置",//打开个人中心
            "打开应用管理",//打开应用管理
            "打开电话",//打开电话
            "打开喜马拉雅",//打开喜马拉雅
            "打开网络电台",//打开网络电台
            "打开电台",//打开网络电台
            "打开微信助手",//打开微信助手
            "打开微信",//打开微信
            "打开消息",//打开微信
            "打开播放器",//打开播放器
            "打开播放页",//打开播放器
            "打开音乐",//打开播放器
            "打开游戏",//打开游戏
            "打开天气",//打开天气
            "打开平行世界",//打开VM页面
            "音量大一点",//音量加大
            "音量小一点"//音量减小
    );
}
