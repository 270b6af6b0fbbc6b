/*
 * Declares no fields or methods; an instance carries only its type.
 */
package cn.cylemex.dcy.model;

public class WenZhengAnimaEvent {
}
