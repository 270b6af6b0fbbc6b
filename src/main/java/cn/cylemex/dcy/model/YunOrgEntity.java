package cn.cylemex.dcy.model;

/**
 * No caller reads its fields.
 */
public class YunOrgEntity {
}
