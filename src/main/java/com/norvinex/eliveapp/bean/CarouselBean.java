/*
 * Holds a list of CarouselData entries, each with an id, title, url and an image whose path and
 * duration sit two data levels down.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

public class CarouselBean {

    public ArrayList<CarouselData> data;

    public class CarouselData {

        public int id;
        public String title;
        public CarouselImage image;
        public String url;

        public class CarouselImage {
            public ImageData data;

            public class ImageData {
                public String duration;
                public String path;
            }
        }
    }
}
