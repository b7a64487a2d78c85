package com.dalrotor.happiness2.home.meal;

import java.util.List;

/**
 * Meal categories with their dishes (Catering/getCateringItem); count is how many of a dish are in the cart.
 */
public class MealKindsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            /**
             * Numeric as text; MealActivity parses it to key its cart.
             */
            private String id;
            private String name;
            private String photo;
            /**
             * Both prices are decimal strings read with BigDecimal. is_promote "1" picks
             * discount_price.
             */
            private String price;
            private String discount_price;
            private String is_promote;
            /**
             * Set by the cart, and stays 0 when the response carries no count. The cart and the
             * goods list share these objects, so both see the same value.
             */
            private int count;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPrice() {
                return price;
            }

            public String getDiscount_price() {
                return discount_price;
            }

            public String getIs_promote() {
                return is_promote;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
