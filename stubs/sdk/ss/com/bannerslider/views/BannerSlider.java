/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry does not
 * serve. A ViewPager with one page per banner: an ImageView that Picasso fills from the banner's
 * URL. A click on a page tells the OnBannerClickListener its position.
 */
package ss.com.bannerslider.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;

public class BannerSlider extends ViewPager {

    private OnBannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBanners(List<Banner> banners) {
        final List<Banner> shown = new ArrayList<>(banners);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Banner banner = shown.get(position);
                if (banner instanceof RemoteBanner) {
                    Picasso.with(container.getContext()).load(((RemoteBanner) banner).getUrl()).into(image);
                }
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
