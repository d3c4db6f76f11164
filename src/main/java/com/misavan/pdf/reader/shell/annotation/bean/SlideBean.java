/*
 * Holds a type, a color and a weight. The Builder starts them at -1, 0 and -1 and copies whatever
 * its setters changed into a new bean on build.
 */
package com.misavan.pdf.reader.shell.annotation.bean;

public final class SlideBean {
    public int color;
    public float weight;
    public int type;

    public final static class Builder{
        private int type=-1;
        private int color=0;
        private float weight=-1;
        public void setType(int type) {
            this.type = type;
        }
        public void setColor(int color) {
            this.color = color;
        }
        public void setWeight(float weight) {
            this.weight = weight;
        }
        /**
         * Each call returns a new bean, so beans built earlier from the same Builder are not
         * affected by later setter calls.
         */
        public SlideBean build(){
            SlideBean slideBean=new SlideBean();
            slideBean.type=type;
            slideBean.color=color;
            slideBean.weight=weight;
            return slideBean;
        }

    }

}
