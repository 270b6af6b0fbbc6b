package cn.cylemex.dcy.model;

/**
 * 多彩号分类; no caller reads its fields.
 */
public class OrderUnitCatogeryEntity {
}
