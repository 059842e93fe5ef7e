/*
 * Image whose sprite is sized for use as a background. The first constructor stretches it to the
 * full screen, anchored by its center at the screen center. The second keeps the aspect ratio
 * within a given width and height, anchored by its north-west corner at (0,0).
 */
package com.dradelin.lml.render.screen;

import com.dradelin.lml.constants.RenderConstants;
import com.dradelin.lml.data.GameAssetsManager;
import com.dradelin.lml.render.Anchor;
import com.dradelin.lml.render.Image;
import com.dradelin.lml.render.Sprite;

public class ImageBackground
extends Image {
    /**
     * With maintainAspect, imgIsHoriz chooses the side to fit: a horizontal image fits height h,
     * and any other fits width w. Without it, both sides are set to w and h, which can distort the
     * image.
     */
    protected void resizeSprite(int w, int h, boolean maintainAspect, boolean imgIsHoriz)
    throws Exception {
        Sprite sprite = getSprite();
        if(maintainAspect) {
            if(imgIsHoriz){
                sprite.setHeight(h, true);
            }else{
                sprite.setWidth(w, true);
            }
            sprite.setAnchor(Anchor.ANCHOR_NW);
            sprite.getStatComp().set(0,0);
        } else {
            sprite.setWidth(w);
            sprite.setHeight(h);
            sprite.setAnchor(Anchor.ANCHOR_CENTER);
            sprite.getStatComp().set(0.5f*RenderConstants.SCREEN_WIDTH, 0.5f*RenderConstants.SCREEN_HEIGHT);
        }
    }
    public ImageBackground(GameAssetsManager am, String filename)
    throws Exception {
        super(am,filename);
        resizeSprite(RenderConstants.SCREEN_WIDTH, RenderConstants.SCREEN_HEIGHT, false, false);
    }
    public ImageBackground(GameAssetsManager am, String filename, int width, int height, boolean imgIsHoriz)
    throws Exception {
        super(am,filename);
        resizeSprite(width,height,true,imgIsHoriz);
    }
}
