/*
 * Stand-in for the caller-ID SDK's after-call pages reply (com.calldorado.ui.shared_wic_aftercall.viewpager.ViewPagerData),
 * which no registry serves.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager;

public class ViewPagerData {
}
