package mdistance.net.res.examine.emr;

/**
 * 一次住院的病历：complaint is its chief complaint (主诉).
 */
public class BookEmrPatient {
    public String complaint;
}
