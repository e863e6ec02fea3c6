/*
 * Models the city-list response. ROOTBean pairs the shared HEADBean header with a BODYBean, whose
 * RSP2003Bean holds a count and a list of CityListBean entries. Callers reach the cities through
 * getROOT().getBODY().getRSP2003().getCityList(), and each of the first three levels is null until
 * it is set.
 */
package com.melmerio.busticketsale.bean.entity;

import java.util.ArrayList;

public class City2003Bean{

    private ROOTBean ROOT;

    public ROOTBean getROOT() {
        return ROOT;
    }

    public void setROOT(ROOTBean ROOT) {
        this.ROOT = ROOT;
    }

    public static class ROOTBean {
        private HEADBean HEAD;
        private BODYBean BODY;

        public HEADBean getHEAD() {
            return HEAD;
        }

        public void setHEAD(HEADBean HEAD) {
            this.HEAD = HEAD;
        }

        public BODYBean getBODY() {
            return BODY;
        }

        public void setBODY(BODYBean BODY) {
            this.BODY = BODY;
        }

        public static class BODYBean {
            private RSP2003Bean RSP2003;

            public RSP2003Bean getRSP2003() {
                return RSP2003;
            }

            public void setRSP2003(RSP2003Bean RSP2003) {
                this.RSP2003 = RSP2003;
            }

            public static class RSP2003Bean {
                /**
                 * TotalNum is stored on its own and never computed from CityList. It can therefore
                 * disagree with getCityList().size(), and it reads 0 when unset.
                 */
                private int TotalNum;
                /**
                 * Starts as an empty list, so a fresh RSP2003Bean reports no cities rather than
                 * null. setCityList can still replace it with null.
                 */
                private ArrayList<CityListBean> CityList = new ArrayList<>();

                public int getTotalNum() {
                    return TotalNum;
                }

                public void setTotalNum(int TotalNum) {
                    this.TotalNum = TotalNum;
                }

                /**
                 * Returns the held list itself, so the caller's additions or removals change this
                 * bean.
                 */
                public ArrayList<CityListBean> getCityList() {
                    return CityList;
                }

                public void setCityList(ArrayList<CityListBean> CityList) {
                    this.CityList = CityList;
                }
            }
        }
    }
}
