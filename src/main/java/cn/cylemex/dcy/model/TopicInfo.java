package cn.cylemex.dcy.model;

import java.util.List;

/**
 * 专题详情 (/topic/listTopicTagById): the topic and its tags.
 */
public class TopicInfo {
    private Topic topic;
    /**
     * Null when the object was built without a tag list, so check it before iterating.
     */
    private List<TopicTag> tagList;

    public Topic getTopic() {
        return topic;
    }

    public List<TopicTag> getTagList() {
        return tagList;
    }
}
