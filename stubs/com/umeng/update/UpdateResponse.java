// Stand-in for Umeng update's SDK (com.umeng.update): the details of an available update (never one here).
package com.umeng.update;

/**
 * No fields here, unlike Umeng's.
 */
public class UpdateResponse {
}
