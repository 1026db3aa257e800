/*
 * Paged result with recipe counts per status: all, waiting to handle, waiting to receive, issued,
 * recalled, refused, audited and waiting for self-pickup. All are primitive ints, so absent counts
 * read as 0.
 */
package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBasePage;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeCountRes extends MBasePage {
    public int allRecipeCount;
    public int waitHandleRecipeCount;
    public int waitReceivedRecipeCount;
    public int issueRecipeCount;
    public int recallRecipeCount;
    public int refuseRecipeCount;
    public int auditRecipeCount;
    public int waitSelfTakeRecipeCount;
}
