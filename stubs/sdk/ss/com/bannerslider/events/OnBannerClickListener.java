/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry does not
 * serve. Told the position of a clicked banner.
 */
package ss.com.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
