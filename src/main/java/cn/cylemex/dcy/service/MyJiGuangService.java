package cn.cylemex.dcy.service;

import cn.jpush.android.service.JCommonService;

/**
 * 继承 JCommonService 以接收推送服务里自带的通知消息
 */
public class MyJiGuangService extends JCommonService {
}
