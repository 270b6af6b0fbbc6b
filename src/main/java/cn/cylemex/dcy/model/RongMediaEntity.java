/*
 * Holds one RongMedia as company alongside a list of RongMedia as companies. The two are set
 * independently, and nothing here keeps them consistent.
 */
package cn.cylemex.dcy.model;

import java.util.List;

public class RongMediaEntity {
    private  RongMedia company;
    private  List<RongMedia> companies;

    public RongMedia getCompany() {
        return company;
    }

    public void setCompany(RongMedia company) {
        this.company = company;
    }

    public List<RongMedia> getCompanies() {
        return companies;
    }

    public void setCompanies(List<RongMedia> companies) {
        this.companies = companies;
    }
}
