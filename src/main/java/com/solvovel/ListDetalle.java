package com.solvovel;

/** One row of a site list. The map screens only keep an empty list of them. */
public class ListDetalle {
}
