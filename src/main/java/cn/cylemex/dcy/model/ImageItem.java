/*
 * Empty package-private class with no fields or behaviour.
 */
package cn.cylemex.dcy.model;

class ImageItem {
}
