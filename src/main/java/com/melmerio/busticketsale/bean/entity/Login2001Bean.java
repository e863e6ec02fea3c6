/*
 * Models the login response envelope. ROOTBean holds the shared HEADBean header and a BODYBean,
 * whose RSP2001Bean carries the login result values. Every level starts null and must be filled
 * from outside, so a caller walking getROOT().getBODY().getRSP2001() has to check each step. The
 * RSP2001 values are stored exactly as given, and none of them is parsed or validated here.
 */
package com.melmerio.busticketsale.bean.entity;

public class Login2001Bean {

    private ROOTBean ROOT;

    public ROOTBean getROOT() {
        return ROOT;
    }

    public void setROOT(ROOTBean ROOT) {
        this.ROOT = ROOT;
    }

    /**
     * Has the same shape as City2003Bean.ROOTBean but is a separate class. An instance of one
     * cannot stand in for the other, even though both hold a HEADBean.
     */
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

        /**
         * Holds only the RSP2001 block, which reads null until setRSP2001 is called.
         */
        public static class BODYBean {

            private RSP2001Bean RSP2001;

            public RSP2001Bean getRSP2001() {
                return RSP2001;
            }

            public void setRSP2001(RSP2001Bean RSP2001) {
                this.RSP2001 = RSP2001;
            }

            public static class RSP2001Bean {

                /**
                 * Every field here except MutualSale is a String, so flags such as IsReserves and
                 * counts such as UsrOrgCount reach callers as text. Integer.parseInt on these
                 * throws NumberFormatException for null or non-numeric text.
                 */
                private String PrintTitle;
                /**
                 * PreferentialPower and DoublePreferentialPower are independent strings, and
                 * nothing here ties one to the other.
                 */
                private String PreferentialPower;
                /**
                 * Holds text in the same form as CityListBean.CityCode. Nothing checks that it
                 * names an entry of any city list.
                 */
                private String CityCode;
                private String OrgName;
                private String UserName;
                private String IsReserves;
                private String DoublePreferentialPower;
                private String UsrOrgCount;
                private String TicketBoard;
                private String BouncePower;
                private String TicketCarrierCode;
                private String OrgNo;
                private String SubHead;
                /**
                 * CityType is a String, whereas CityListBean keeps CityTypeCode as an int.
                 * Matching the two needs a conversion, for example "1" to 1.
                 */
                private String CityType;
                /**
                 * As a primitive boolean it reads false when never set, so a missing value and an
                 * explicit false look the same.
                 */
                private boolean MutualSale;
                private String OperationType;
                private String MenuAuthority;
                /**
                 * Held as raw text and not decoded here. Any structure inside it must be parsed by
                 * the caller.
                 */
                private String PayTypeJson;
                private String UseCurr;

                /**
                 * The accessors are not in field order. The PayTypeJson and UseCurr setters assign
                 * without this because their lower-case parameters differ from the field names.
                 */
                public String getPayTypeJson() {
                    return PayTypeJson;
                }

                public void setPayTypeJson(String payTypeJson) {
                    PayTypeJson = payTypeJson;
                }

                public String getUseCurr() {
                    return UseCurr;
                }

                public void setUseCurr(String useCurr) {
                    UseCurr = useCurr;
                }

                public String getPrintTitle() {
                    return PrintTitle;
                }

                public void setPrintTitle(String PrintTitle) {
                    this.PrintTitle = PrintTitle;
                }

                public String getPreferentialPower() {
                    return PreferentialPower;
                }

                public void setPreferentialPower(String PreferentialPower) {
                    this.PreferentialPower = PreferentialPower;
                }

                public String getCityCode() {
                    return CityCode;
                }

                public void setCityCode(String CityCode) {
                    this.CityCode = CityCode;
                }

                public String getOrgName() {
                    return OrgName;
                }

                public void setOrgName(String OrgName) {
                    this.OrgName = OrgName;
                }

                public String getUserName() {
                    return UserName;
                }

                public void setUserName(String UserName) {
                    this.UserName = UserName;
                }

                public String getIsReserves() {
                    return IsReserves;
                }

                public void setIsReserves(String IsReserves) {
                    this.IsReserves = IsReserves;
                }

                public String getDoublePreferentialPower() {
                    return DoublePreferentialPower;
                }

                public void setDoublePreferentialPower(String DoublePreferentialPower) {
                    this.DoublePreferentialPower = DoublePreferentialPower;
                }

                public String getUsrOrgCount() {
                    return UsrOrgCount;
                }

                public void setUsrOrgCount(String UsrOrgCount) {
                    this.UsrOrgCount = UsrOrgCount;
                }

                public String getTicketBoard() {
                    return TicketBoard;
                }

                public void setTicketBoard(String TicketBoard) {
                    this.TicketBoard = TicketBoard;
                }

                public String getBouncePower() {
                    return BouncePower;
                }

                public void setBouncePower(String BouncePower) {
                    this.BouncePower = BouncePower;
                }

                public String getTicketCarrierCode() {
                    return TicketCarrierCode;
                }

                public void setTicketCarrierCode(String TicketCarrierCode) {
                    this.TicketCarrierCode = TicketCarrierCode;
                }

                public String getOrgNo() {
                    return OrgNo;
                }

                public void setOrgNo(String OrgNo) {
                    this.OrgNo = OrgNo;
                }

                public String getSubHead() {
                    return SubHead;
                }

                public void setSubHead(String SubHead) {
                    this.SubHead = SubHead;
                }

                public String getCityType() {
                    return CityType;
                }

                public void setCityType(String CityType) {
                    this.CityType = CityType;
                }

                /**
                 * Uses the is prefix that JavaBeans allows for a primitive boolean, so
                 * introspection names the property mutualSale.
                 */
                public boolean isMutualSale() {
                    return MutualSale;
                }

                public void setMutualSale(boolean MutualSale) {
                    this.MutualSale = MutualSale;
                }

                public String getOperationType() {
                    return OperationType;
                }

                public void setOperationType(String OperationType) {
                    this.OperationType = OperationType;
                }

                public String getMenuAuthority() {
                    return MenuAuthority;
                }

                public void setMenuAuthority(String MenuAuthority) {
                    this.MenuAuthority = MenuAuthority;
                }
            }
        }
    }
}
