/*
 * Nests a ListBean under list, and ListBean holds three sub-objects, phone, idcard and selfie,
 * each with the same title, subtitle, status and need strings. Reading a status takes a chain such
 * as getList().getPhone().getStatus(), and any link can be null because no class here assigns its
 * fields. status and need are strings, so their meaning comes from comparing text.
 */
package com.tornenex.iol.bean;

public class AuthDataBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    /**
     * An absent phone, idcard or selfie entry reads as null rather than as an empty object.
     */
    public static class ListBean {
        private PhoneBean phone;
        private IdcardBean idcard;
        private SelfieBean selfie;

        public PhoneBean getPhone() {
            return phone;
        }

        public IdcardBean getIdcard() {
            return idcard;
        }

        public SelfieBean getSelfie() {
            return selfie;
        }

        /**
         * Same four-string shape as IdcardBean and SelfieBean; they are separate classes, so code
         * handling all three must be written per type or duplicated.
         */
        public static class PhoneBean {
            private String title;
            private String subtitle;
            private String status;
            private String need;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getStatus() {
                return status;
            }

            public String getNeed() {
                return need;
            }
        }

        public static class IdcardBean {
            private String title;
            private String subtitle;
            private String status;
            private String need;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getStatus() {
                return status;
            }

            public String getNeed() {
                return need;
            }
        }

        public static class SelfieBean {
            private String title;
            private String subtitle;
            private String status;
            private String need;

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getStatus() {
                return status;
            }

            public String getNeed() {
                return need;
            }
        }
    }
}
