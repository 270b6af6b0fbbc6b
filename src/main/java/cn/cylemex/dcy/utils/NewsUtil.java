/*
 * Opens the screen matching a news item's media type, passing the item as a serializable "news"
 * extra, except for external links, which go to a web screen as "uri" and "title" strings.
 */
package cn.cylemex.dcy.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.ui.activity.NewsDetailActivity;
import cn.cylemex.dcy.ui.activity.PhotoNewsBrowserActivity;
import cn.cylemex.dcy.ui.activity.TopicActivity;
import cn.cylemex.dcy.ui.activity.VideoDetailListActivity;
import cn.cylemex.dcy.ui.activity.WebActivity;

public class NewsUtil {

    public static void goDetail(News news, Activity activity) {
        // Type 5 items are topics: their own id and title are copied into the topic fields before
        // routing, which also changes the caller's object and the copy sent to the topic screen.
        if(news.getMediaType()==5){
            news.setTopicId(news.getId());
            news.setTopicTitle(news.getTitle());
        }
        // A type 6 item without an external URL fails this test and falls through to the plain
        // detail screen in the last branch.
        if(news.getMediaType()==6&&!TextUtils.isEmpty(news.getExtUrl())){
            Intent mIntent = new Intent(activity, WebActivity.class);
            mIntent.putExtra("uri", news.getExtUrl());
            mIntent.putExtra("title",news.getTitle());
            activity.startActivity(mIntent);


        }else if(news.getMediaType()==5){
            Intent mIntent = new Intent(activity, TopicActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("news", news);
            mIntent.putExtras(mBundle);
            activity.startActivity(mIntent);
        }else if(news.getMediaType()==2){
            Intent mIntent=new Intent(activity,PhotoNewsBrowserActivity.class);
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("news",news);
            mIntent.putExtras(mBundle);
            activity.startActivity(mIntent);

        }else if(news.getMediaType()==3){ //视频新闻
            Intent videoDetailIntent=new Intent(activity, VideoDetailListActivity.class);
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("news",news);
            videoDetailIntent.putExtras(mBundle);
            activity.startActivity(videoDetailIntent);
        } else{
            Intent mIntent=new Intent(activity,NewsDetailActivity.class);
            Bundle mBundle=new Bundle();
            mBundle.putSerializable("news",news);
            mIntent.putExtras(mBundle);
            activity.startActivity(mIntent);
        }
    }

}
