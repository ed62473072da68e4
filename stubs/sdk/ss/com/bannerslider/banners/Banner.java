/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry does not
 * serve. A banner that BannerSlider shows.
 */
package ss.com.bannerslider.banners;

public abstract class Banner {
}
