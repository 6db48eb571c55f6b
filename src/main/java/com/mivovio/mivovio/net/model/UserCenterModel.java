package com.mivovio.mivovio.net.model;

public class UserCenterModel {

    public static class UserBean {

        public static class BlackgroundBrannerBean {
        }

        public static class CateIdBean {
        }
    }
}
