/*
 * Declares an empty model type with no fields or methods of its own.
 */
package cn.cylemex.dcy.model;

public class RecomendEntity {
}
