/*
 * Binds up to five VodStream entries into slider cards, each showing a cover and, in layouts that
 * have one, a logo. Binding tags the image views with the stream id, then shows a placeholder or
 * loads the icon URL. It then asks the repository for images through requestVodTmdbId and
 * fetchSeriesTmdbId, with callbacks that receive the holder and the id, and matchesTag lets such
 * code check that the holder still shows that id. Clicks go to a ClickListenerDispatcher of kind
 * 7, and recycling clears pending Glide loads and resets the views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eaigo.tv.site.R;
import com.example.unitv.model.VodStream;

import java.util.ArrayList;

public final class SliderAdapter2 extends RecyclerView.Adapter {
    public CompositeListener itemListener;
    public final Context context;
    public final ArrayList streams;
    public final VodTmdbRepository imageCache;

    // Classe estática para evitar vazamento de memória
    public static final class SliderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView logo;
        public final TextView title;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.slider_image);
            logo = itemView.findViewById(R.id.slider_logo);
            title = itemView.findViewById(R.id.slider_title_text);
        }
    }

    public SliderAdapter2(Context context, ArrayList streams) {
        // Obtém a instância do repositório
        this.imageCache = VodTmdbRepository.getInstance(context);
        this.context = context;
        this.streams = streams;

        // Exige uma lista não nula
        streams.size();
    }

    // Verifica se a imagem ainda pertence ao item esperado
    public static boolean matchesTag(SliderViewHolder holder, int expectedId) {
        // A holder rebound to another stream carries a different id, so a result meant for the old
        // id gets false; an untagged view also gets false.
        Object currentTag = holder.image.getTag();
        if (currentTag instanceof Integer) {
            return ((Integer) currentTag).intValue() == expectedId;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Caps the slider at five cards: twelve streams still show five, and a null list shows
        // none.
        return streams != null ? Math.min(streams.size(), 5) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_movie_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SliderViewHolder sliderViewHolder = (SliderViewHolder) holder;
        // Out-of-range positions and null entries return early and leave the holder showing
        // whatever it had before.
        if (streams != null && i < streams.size()) {
            VodStream vodStream = (VodStream) streams.get(i);
            if (vodStream == null) return;

            int streamId = vodStream.getStreamId();
            ImageView imgCover = sliderViewHolder.image;
            TextView titleText = sliderViewHolder.title;
            ImageView logoView = sliderViewHolder.logo;

            // Marca as views com o id do item
            imgCover.setTag(Integer.valueOf(streamId));

            // Layouts with a logo view start from the placeholder and wait for the repository
            // results; only layouts without one load the icon URL directly.
            if (logoView != null) {
                logoView.setTag(Integer.valueOf(streamId));

                // Começa com a logo oculta e a capa padrão
                logoView.setVisibility(View.GONE);
                imgCover.setImageResource(R.drawable.bg_head_placehoder);
            }
            else {
                // Layout padrão (Apenas Imagem)
                String coverUrl = vodStream.getStreamIcon();
                if (coverUrl != null && !coverUrl.isEmpty()) {
                    ImageLoader.loadDefault(context, coverUrl, imgCover);
                } else {
                    imgCover.setImageResource(R.drawable.bg_head_placehoder);
                }
            }

            if (titleText != null) {
                titleText.setVisibility(View.GONE); // Esconde o título
                titleText.setText(vodStream.getName());
            }

            // Ids of zero or below skip both lookups, so the placeholder or the direct icon load
            // stays in place.
            if (imageCache != null && streamId > 0) {

                // 1. Solicita a imagem principal
                imageCache.requestVodTmdbId(streamId, new IconLoadCallback(this, sliderViewHolder, streamId, vodStream));

                // 2. Busca a logo
                if (logoView != null) {
                    LogoLoadCallback callback = new LogoLoadCallback(this, sliderViewHolder, streamId);

                    imageCache.fetchSeriesTmdbId(
                            MediaComponentFactory.concatIntToString(streamId, "vod-logo:"),
                            true,
                            streamId,
                            callback
                    );
                }
            }

            // Clique no Item
            sliderViewHolder.itemView.setOnClickListener(new ClickListenerDispatcher(this, 7, vodStream));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        SliderViewHolder holder = (SliderViewHolder) viewHolder;
        // Any exception from Glide is swallowed, so the view reset below still runs.
        super.onViewRecycled(holder);
        if (this.context != null) {
            try {
                com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(context);
                requests.clear(holder.image);
                if (holder.logo != null) {
                    com.bumptech.glide.Glide.with(context).clear(holder.logo);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // Resetting to the placeholder and clearing the logo stops a reused card from showing the
        // previous stream's artwork.
        holder.image.setImageResource(R.drawable.bg_head_placehoder);
        if (holder.logo != null) {
            holder.logo.setImageDrawable(null);
        }

        if (holder.title != null) {
            holder.title.setText("");
            holder.title.setVisibility(View.GONE);
        }
    }
}
