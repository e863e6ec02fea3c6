/*
 * Carries a suggestion's title, its content and the person who proposed it, each as a string with
 * plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req2097;

import com.melmerio.busticketsale.bean.Bean;

public class Req2097 extends Bean {

    private String ProposalTitle;//意见名称
    /**
     * No length limit or emptiness check applies, so empty or null content is stored as given.
     */
    private String ProposalContent;//意见内容
    private String Proposer;//提出人

    public String getProposalTitle() {
        return ProposalTitle;
    }

    public void setProposalTitle(String proposalTitle) {
        ProposalTitle = proposalTitle;
    }

    public String getProposalContent() {
        return ProposalContent;
    }

    public void setProposalContent(String proposalContent) {
        ProposalContent = proposalContent;
    }

    public String getProposer() {
        return Proposer;
    }

    public void setProposer(String proposer) {
        Proposer = proposer;
    }
}
