/*
 * A dialog fragment that fills its layout from the argument bundle. Title, rating, director, cast
 * and synopsis each go to their own TextView. A single info line joins the formatted release date,
 * the country and the genre. An empty value leaves that view's layout text in place, but the info
 * line is always set, even to an empty string. onStart makes the dialog window transparent and
 * full size.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MovieDetailsFragment extends androidx.fragment.app.DialogFragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(com.eaigo.tv.site.R.layout.fragment_title_details, viewGroup, false);
        Bundle args = getArguments();
        // With no arguments, the inflated layout is returned untouched.
        if (args != null) {
            TextView titleView = (TextView) view.findViewById(com.eaigo.tv.site.R.id.title_main);
            TextView infoView = (TextView) view.findViewById(com.eaigo.tv.site.R.id.title_info);
            TextView ratingView = (TextView) view.findViewById(com.eaigo.tv.site.R.id.title_rating);
            TextView directionView = (TextView) view.findViewById(com.eaigo.tv.site.R.id.title_direction);
            TextView castView = (TextView) view.findViewById(com.eaigo.tv.site.R.id.title_cast);
            TextView synopsisView = (TextView) view.findViewById(com.eaigo.tv.site.R.id.title_synopsis);

            // Bundle.getString with a default returns "" both for a missing key and for an
            // explicit null, so the checks below only test for emptiness.
            String title = args.getString("title", "");
            String releaseDate = args.getString("release_date", "");
            String genre = args.getString("genre", "");
            String rating = args.getString("rating", "");
            String director = args.getString("director", "");
            String cast = args.getString("cast", "");
            String synopsis = args.getString("synopsis", "");
            String country = args.getString("country", "");
            if (titleView != null && !title.isEmpty()) {
                titleView.setText(title);
            }
            if (infoView != null) {
                StringBuilder sb = new StringBuilder();
                if (!releaseDate.isEmpty()) {
                    String formattedDate = releaseDate;
                    if (!formattedDate.isEmpty()) {
                        try {
                            // The four input patterns are tried in order and the first that parses
                            // wins. Year-first and day-first dates, with hyphens or slashes, all
                            // come out as dd/MM/yyyy.
                            SimpleDateFormat[] inputFormats = new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd", Locale.US), new SimpleDateFormat("yyyy/MM/dd", Locale.US), new SimpleDateFormat("dd-MM-yyyy", Locale.US), new SimpleDateFormat("dd/MM/yyyy", Locale.US)};
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
                            for (SimpleDateFormat inputFormat : inputFormats) {
                                // Non-lenient parsing rejects out-of-range fields such as month 13
                                // instead of rolling them over, so a date in the wrong order falls
                                // through to the next pattern.
                                inputFormat.setLenient(false);
                                try {
                                    // If no pattern parses, formattedDate keeps the raw string and
                                    // it is shown unchanged.
                                    formattedDate = outputFormat.format(inputFormat.parse(formattedDate));
                                    break;
                                } catch (ParseException unused) {
                                }
                            }
                        } catch (Exception unused2) {
                        }
                    }
                    sb.append(formattedDate);
                }
                // A single space joins the parts, and only when something comes before, so a
                // missing date, country or genre leaves no stray space.
                if (!country.isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(country);
                }
                if (!genre.isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(" ");
                    }
                    sb.append(genre);
                }
                infoView.setText(sb.toString());
            }
            if (ratingView != null && !rating.isEmpty()) {
                ratingView.setText(rating);
            }
            if (directionView != null && !director.isEmpty()) {
                directionView.setText(director);
            }
            if (castView != null && !cast.isEmpty()) {
                castView.setText(cast);
            }
            if (synopsisView != null && !synopsis.isEmpty()) {
                synopsisView.setText("Sinopse: ".concat(synopsis));
            }
        }
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Skipped when the dialog or its window is null.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The transparent background removes the default window backdrop, and -1 is
            // MATCH_PARENT, so the dialog fills the screen in both directions.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(-1, -1);
        }
    }
}
