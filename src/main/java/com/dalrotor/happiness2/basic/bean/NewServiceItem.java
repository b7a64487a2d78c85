package com.dalrotor.happiness2.basic.bean;

import java.util.List;

/**
 * Service items by group (data[].child[]); a child carries whether it is ticked on screen.
 */
public class NewServiceItem {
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

        /**
         * This replaces the whole list. The children keep the position they had, so reset it when
         * they move to another group.
         */
        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {
            private String id;
            private String name;
            /**
             * This is false until setCheck, so every item starts unticked.
             */
            private boolean check;
            /**
             * A float keeps about seven significant digits. For example, 1234567.89 is held as
             * 1234567.875, and sums of number × price build up the same rounding.
             */
            private float price;
            private String exchange_credit;
            private String is_open;
            private String money_type;
            private String sortLetters;
            /** how many the counter sale puts in the cart; not from the server */
            private int number;
            /** the index of the child's group in the list; not from the server */
            private int position;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getExchange_credit() {
                return exchange_credit;
            }

            public String getIs_open() {
                return is_open;
            }

            public String getMoney_type() {
                return money_type;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }
}
