package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * Author of a Reply; no caller reads its fields.
 */
public class UserBean implements Serializable {
}
