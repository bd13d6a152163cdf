/*
 * Integer ids for data-binding variables, with _all as zero.
 */
package com.torvafen.sso;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int position = 2;

  public static final int viewModel = 3;
}
