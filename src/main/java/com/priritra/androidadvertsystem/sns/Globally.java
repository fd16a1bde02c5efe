/*
 * Static fields shared by every activity and fragment in the app; nothing here initialises them,
 * so each stays null until other code assigns it.
 */
package com.priritra.androidadvertsystem.sns;

import com.priritra.androidadvertsystem.model.DataListItem;
import com.priritra.androidadvertsystem.model.DataModel;
import com.priritra.androidadvertsystem.model.TokenModel;

import java.util.List;

/**
 * 记录与广告频道相关的，非广告对象实例，全局静态变量，供全项目中的Activity和Fragment调用。
 */
public class Globally {

    public static DataModel data;//总的数据对象

    public static List<DataListItem> advert;//记录各个广告列表对象

    public static TokenModel token;//登录令牌对象

    public static String shieldingChannels;//记录屏蔽广告类型的字符串
}
