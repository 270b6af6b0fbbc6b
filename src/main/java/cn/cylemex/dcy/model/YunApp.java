package cn.cylemex.dcy.model;

/**
 * Empty and package-private, so code outside cn.cylemex.dcy.model cannot name this type.
 */
class YunApp {
    //占位

}
