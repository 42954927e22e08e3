/*
 * Wraps one ListBean that splits ProblemBean entries into three lists: common_problem,
 * certification_issues and account_problem. Each ProblemBean is a read-only pair of title and
 * content. Any of the three lists may be null rather than empty, so callers check before
 * iterating.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class CustomerProblemBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<ProblemBean> common_problem;
        private List<ProblemBean> certification_issues;
        private List<ProblemBean> account_problem;

        public List<ProblemBean> getCommon_problem() {
            return common_problem;
        }

        public List<ProblemBean> getCertification_issues() {
            return certification_issues;
        }

        public List<ProblemBean> getAccount_problem() {
            return account_problem;
        }
    }

    /**
     * Declared directly inside CustomerProblemBean, not inside ListBean, so it is referenced as
     * CustomerProblemBean.ProblemBean.
     */
    public static class ProblemBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
